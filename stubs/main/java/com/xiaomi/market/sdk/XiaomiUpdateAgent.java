// Stand-in for the Xiaomi app market's update agent (not served). The market is a local update
// catalogue, a properties file named by the setting xiaomi.update.catalogue, with the keys
// <package>.versionCode, .versionName, .updateLog, .path and .apkSize. update() compares the
// app's versionCode with it and answers the listener; with no catalogue there is no update.
// It shows no dialog, and "installing" only opens the update's package with the installer.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class XiaomiUpdateAgent {
    // Status codes of the answer.
    private static final int STATUS_UPDATE = 0;
    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_FAILED = 4;

    private static XiaomiUpdateListener listener;
    private static Context context;
    private static UpdateResponse update;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        // No dialog in the stand-in either way.
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context ctx) {
        context = ctx.getApplicationContext();
        update = null;
        int status = STATUS_NO_UPDATE;
        String catalogue = System.getProperty("xiaomi.update.catalogue");
        if (catalogue != null) {
            try (InputStream in = new FileInputStream(catalogue)) {
                Properties entries = new Properties();
                entries.load(in);
                String app = ctx.getPackageName() + ".";
                int installed = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                String offered = entries.getProperty(app + "versionCode");
                if (offered != null && Integer.parseInt(offered.trim()) > installed) {
                    update = new UpdateResponse();
                    update.versionName = entries.getProperty(app + "versionName", "");
                    update.updateLog = entries.getProperty(app + "updateLog", "");
                    update.path = entries.getProperty(app + "path", "");
                    update.apkSize = Long.parseLong(entries.getProperty(app + "apkSize", "0").trim());
                    status = STATUS_UPDATE;
                }
            } catch (Exception e) {
                status = STATUS_FAILED;
            }
        }
        if (listener != null) {
            listener.onUpdateReturned(status, update != null ? update : new UpdateResponse());
        }
    }

    // Downloads and installs the update found by the last update() call.
    public static void arrange() {
        if (update == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.parse(update.path), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
