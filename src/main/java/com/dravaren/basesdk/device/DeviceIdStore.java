/*
 * Reads and writes the SDK's private SharedPreferences file. Writes use apply(), so a later read
 * sees the value at once while the disk write happens afterwards.
 */
package com.dravaren.basesdk.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small persistent store: the activated device id and the log file's creation time.
 */
public class DeviceIdStore {
    private static final String PREFS = "dravaren_sdk";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOG_CREATE_TIME = "log_create_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // A null deviceId removes the key, because SharedPreferences treats putString with null
        // like remove.
        prefs(context).edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    /**
     * Returns null if no id was ever saved; DeviceInfo then derives one.
     */
    public static String getDeviceId(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, null);
    }

    /**
     * 0 means the time was never recorded.
     */
    public static long getLogCreateTime(Context context) {
        return prefs(context).getLong(KEY_LOG_CREATE_TIME, 0L);
    }

    public static void setLogCreateTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LOG_CREATE_TIME, time).apply();
    }
}
