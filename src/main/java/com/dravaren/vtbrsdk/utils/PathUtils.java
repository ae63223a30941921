/*
 * Builds paths purely by string concatenation from the app's internal files directory. The book
 * folder is that directory plus the book id, and the two config files sit directly inside it.
 * Nothing is created or checked on disk. A null context gives null from every book method rather
 * than an exception.
 */
package com.dravaren.vtbrsdk.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Where book resources live: a book's package unzips into "<files dir>/<bookId>/", holding the
 * audio json, the finger json and the clips they name.
 */
public class PathUtils {
    private static final String BOOK_AUDIO_CONFIG = "audio.json";
    private static final String FINGER_AUDIO_CONFIG = "finger.json";

    /**
     * The context is not checked here, so a null context throws; the book methods test for null
     * before calling this.
     */
    public static String getAppFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    @Nullable
    public static String getBookFilesPath(Context context, int bookId) {
        if (context == null) {
            return null;
        }
        // For book id 7, the result is the files directory followed by the separator and 7.
        return getAppFilesDirPath(context) + File.separator + bookId;
    }

    @Nullable
    public static String getBookAudioConfigPath(Context context, int bookId) {
        String path = getBookFilesPath(context, bookId);
        // A null book folder passes straight through as null.
        return path == null ? null : path + File.separator + BOOK_AUDIO_CONFIG;
    }

    @Nullable
    public static String getFingerAudioConfigPath(Context context, int bookId) {
        String path = getBookFilesPath(context, bookId);
        return path == null ? null : path + File.separator + FINGER_AUDIO_CONFIG;
    }
}
