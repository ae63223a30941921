/*
 * Keeps the application context in a static field and answers whether an asset exists by trying to
 * open it. init must run first, because until then every check returns false.
 */
package com.dravaren.vtbrsdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset checks for the SDK's own sounds; VTBRSDKManager.init hands in the context.
 */
public class AssetsUtils {
    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the given one, so the static field holds no
        // Activity alive.
        sContext = context.getApplicationContext();
    }

    /**
     * Returns false before init, for a null name, or when open fails. A successful open is closed
     * at once by try-with-resources.
     */
    public static boolean isFileExist(String assetName) {
        if (sContext == null || assetName == null) {
            return false;
        }
        try (InputStream in = sContext.getAssets().open(assetName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
