/*
 * Builds the identity the SDK presents to the cloud: a device id, the build fingerprint for the
 * licence, and a JSON text naming the app and device. The id comes from the store when activation
 * saved one. Otherwise it is hashed again on each call from the UDID type and hardware
 * identifiers, and this class never stores it.
 */
package com.dravaren.basesdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dravaren.basesdk.common.UdidType;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Identity of this device towards the cloud and the licence.
 */
public class DeviceInfo {
    /**
     * Separate from the setting in VTBaseConfigure; only this field feeds getDeviceId.
     */
    private static UdidType udidType = UdidType.DRAVAREN_ID;

    public static void setUdidType(UdidType type) {
        udidType = type;
    }

    /**
     * The id saved at the last activation, else the one made for the UDID type. For DRAVAREN_ID
     * that is the MD5 of the Android id, maker and model, so it stays the same on this device.
     */
    public static String getDeviceId(Context context) {
        String saved = DeviceIdStore.getDeviceId(context);
        // An empty saved string counts as unsaved, the same as null.
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID joins the text as "null" instead of failing, and the result is always
        // 32 lowercase hex characters.
        return md5(udidType.name() + androidId + Build.MANUFACTURER + Build.MODEL);
    }

    /**
     * Extra device data the licence is bound to beside the id: the build fingerprint.
     */
    public static String getReservedInfo() {
        // The value changes whenever the system build changes, for example after an OS update.
        return Build.FINGERPRINT;
    }

    /**
     * JSON text naming the app and device: {"packageName","versionName","model","osVersion"}.
     */
    public static String getClientInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("packageName", context.getPackageName());
            // A failed package lookup drops only versionName; the other keys are still written.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // org.json removes a key that is given a null value, so a null versionName leaves
                // the key out instead of writing null.
                info.put("versionName", pi.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            info.put("model", getDevice());
            info.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    /**
     * The device model, sent with every recognition upload.
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each of the 16 digest bytes as two digits; a negative byte such as
                // -1 prints as ff because the formatter adds 256 to it.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this wrapper only surfaces on a
            // broken runtime.
            throw new IllegalStateException(e);
        }
    }
}
