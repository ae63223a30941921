/*
 * Reads a book's audio and finger-data JSON files from local storage with Gson, and decides
 * whether the local book resources are older than an online timestamp. It also defines one shared
 * cover sound item.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravaren.basesdk.common.utils.IOUtils;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.model.audio.BookAudioBean;
import com.dravaren.vtbrsdk.utils.PathUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * 本地书籍信息处理类
 */
public class LocalBookDataHelper {

    /**
     * Built once when the class loads, with the cover sound file name and type 3.
     */
    public static final AudioItem SYS_BR_EF_COVER;

    static {
        SYS_BR_EF_COVER = new AudioItem.Builder()
                .setUrl("sys_br_ef_cover.mp3")
                .setType(3)
                .build();
    }

    /**
     * Checks run in this order: play mode 2 is never updatable; a missing book path or a missing
     * unzip.txt marker means updatable. Otherwise the online timestamp is compared with the audio
     * JSON's timestamp, falling back to the finger JSON, and true is returned if neither loads.
     * The comparison is strict: local 100 against online 120 gives true, and online 100 gives
     * false.
     */
    public static boolean checkBookAudioResUpdatable(Context context, int bookId, long onlineTimestamp) {
        if (PlayMode.getPlayMode() == 2) {
            return false;
        }

        String path = PathUtils.getBookFilesPath(context, bookId);
        if (path != null) {

            File flag = new File(path, "unzip.txt");
            if (!flag.exists()) {
                return true;
            }

            BookAudioBean bookAudioBean = loadBookAudioJson(context, bookId);
            if (bookAudioBean != null) {
                return onlineTimestamp > bookAudioBean.getTimestamp();
            }
            BookFingerData bookFingerData = loadBookFingerJson(context, bookId);
            if (bookFingerData != null) {
                return onlineTimestamp > bookFingerData.getTimestamp();
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns null when no path is available or the file is missing, and only prints the
     * FileNotFoundException. Parse errors are not caught here and reach the caller.
     */
    public static @Nullable
    BookAudioBean loadBookAudioJson(Context context, int bookId) {

        String path = PathUtils.getBookAudioConfigPath(context, bookId);

        if (path == null) {
            return null;
        }
        File jsonFile = new File(path);
        BookAudioBean bookAudioBean = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new FileReader(jsonFile));
            bookAudioBean = new Gson().fromJson(jsonReader, BookAudioBean.class);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, whether or not parsing succeeded.
            IOUtils.close(jsonReader);
        }
        return bookAudioBean;
    }

    /**
     * Follows the same pattern as loadBookAudioJson, but reads the finger-data config path.
     */
    public static @Nullable
    BookFingerData loadBookFingerJson(Context context, int bookId) {
        String path = PathUtils.getFingerAudioConfigPath(context, bookId);
        if (path == null) {
            return null;
        }
        File jsonFile = new File(path);
        BookFingerData bookFingerData = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new FileReader(jsonFile));
            bookFingerData = new Gson().fromJson(jsonReader, BookFingerData.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(jsonReader);
        }
        return bookFingerData;
    }
}
