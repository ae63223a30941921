/*
 * Static helpers for Android storage: recursive deletion, free-space queries, zip download through
 * RequestManager, background JSON loading with Gson, and building nested file paths.
 * getExternalFreeMb gates downloadZip, which refuses to start below 300 MB of external space.
 * Results come back through the nested callback interfaces rather than return values. The JSON
 * readers run on the executor from InstanceProvider and report to a JsonLoadListener from inside
 * that task. The static fields checkedFile and loadListener are shared by every caller, and the
 * last write replaces them.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import edu.ellero.dinoreadflutter.utils.MUtils;
import network.RequestManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils2 {
    /**
     * Shared tag for every log call in this class; other classes read it through getLogTag.
     */
    private static String logTag = "LLLL";

    /**
     * Written by each checkAndStoreFile call, even when the file is missing, so it only reflects
     * the most recent path checked.
     */
    public static File checkedFile;
    /**
     * The readers call these from inside the background task and never null-check the listener, so
     * one must always be passed.
     */
    public interface JsonLoadListener<T> {
        void onSuccess(T t);

        void onError(String msg);
    }

    /**
     * onFailure carries codeName and chapterId back so a caller running several downloads can tell
     * which one failed.
     */
    public interface DownloadCallback2 {
        void onFailure(String msg, String name, int id);

        void onSuccess(String path);
    }

    public interface DownloadStateListener{
        void onStart();

        void onFailure(String error);
    }
    public static DownloadCallback2 loadListener;
    /**
     * An instance method that writes a static field: a call through any instance replaces the
     * listener for all of them.
     */
    public void setLoadListener(DownloadCallback2 loadListener) {
        this.loadListener = loadListener;
    }
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Depth-first delete that empties a directory before removing it; a path that does not exist
     * counts as success.
     */
    public static boolean deleteRecursively(File dir) {
        if (!dir.exists()) return true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // File.list returns null when the directory cannot be read, so the method gives up
            // without deleting anything at this level.
            if (children == null) return false;
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                // Stops at the first child that fails, so children deleted earlier stay deleted
                // and the directory itself is kept.
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for a plain file or for a directory whose children are all gone, where delete
        // can succeed.
        return dir.delete();
    }

    public static boolean deletePath(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * The callback may be null, in which case the download still runs but no outcome is reported.
     */
    public static void downloadZip(String downloadPath, String downloadUrl, String codeName, int chapterId, DownloadCallback2 callback) {
        File file = new File(downloadPath);
        if (!file.exists()) {
            // Creates the target directory before the request so the parent of the saved zip
            // exists.
            file.mkdirs();
        }
        // The check measures the primary external storage root via getExternalFreeMb, not the
        // volume under downloadPath, and fails before any network request is made.
        if (getExternalFreeMb() < 300) {
            // 剩余空间不足 300MB 时直接回调失败
            if (callback != null) {
                callback.onFailure("", codeName, chapterId);
            }
        } else {
            // For downloadPath "/a/b" and codeName "c1" this gives "/a/b/c1.zip".
            String saveFilePath = downloadPath + File.separator + codeName + ".zip";
            // Uses the application context from MUtils, so the request does not hold on to any
            // caller's Context.
            RequestManager.getInstance(MUtils.getAppContext()).downloadBook(downloadUrl, saveFilePath, new RequestManager.ResultCallback<String>() {
                @Override
                public void onSuccess(String filePath) {
                    LogUtil.debug(getLogTag(), codeName + "");
                    if (callback != null) {
                        callback.onSuccess(filePath);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (callback != null) {
                        callback.onFailure(errorMsg, codeName, chapterId);
                    }
                }
            });
        }
    }


    /**
     * Returns whether the path exists and also keeps its File in checkedFile for later use by
     * other code.
     */
    public static boolean checkAndStoreFile(String bookPath) {
        checkedFile = new File(bookPath);
        return checkedFile.exists();
    }

    /**
     * Free space on external storage in whole MB; integer division truncates, so 100000 free
     * blocks of 4096 bytes (409,600,000 bytes) gives 390.
     */
    public static long getExternalFreeMb() {
        File path = Environment.getExternalStorageDirectory();
        String rootPath = path.getPath();
        LogUtil.debug(FileUtils2.getLogTag(), "root path is " + rootPath);
        StatFs stat = new StatFs(rootPath);
        long blockSize = stat.getBlockSizeLong();
        long allBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Only available blocks count, which can be fewer than the blocks that are free.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * Unlike the other space helpers, this returns bytes, not MB, for the internal data partition.
     */
    public static long getDataFreeBytes(Context context) {
        File path = Environment.getDataDirectory();
        String rootPath = path.getPath();
        LogUtil.debug(FileUtils2.getLogTag(), "root path is " + rootPath);
        StatFs stat = new StatFs(rootPath);
        long blockSize = stat.getBlockSizeLong();
        long allBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Reads the whole file on a background thread and parses it into jsonObject; a missing file is
     * reported as onError without opening anything.
     */
    public static <T> void readJsonAsync(String path, Class<T> jsonObject, JsonLoadListener<T> listener) {
        //check path validation
        InstanceProvider.getInstance().execute(() -> {
            LogUtil.verbose(FileUtils2.getLogTag(), "run:  path = " + path);
            File av_file = new File(path);
            if (!av_file.exists()) {
                listener.onError("file not found");
                return;
            }
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            try {
                inputStream = new FileInputStream(av_file);
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                String temp;
                StringBuilder sb = new StringBuilder();
                // readLine strips line endings and blank lines are skipped, so the lines are
                // joined with nothing between them: lines {"a": and 1} become {"a":1}. A line
                // break inside a JSON string value is lost this way.
                while ((temp = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    sb.append(temp);
                }
                String json = sb.toString();
                T data;
                try {
                    // A file holding only blank lines yields an empty string, which Gson parses to
                    // null, so onSuccess can receive null.
                    data = new Gson().fromJson(json, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e + "");
                    return;
                }
                listener.onSuccess(data);
            } catch (FileNotFoundException e) {
                listener.onError(e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                listener.onError(e.getMessage());
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                listener.onError(e.getMessage());
                e.printStackTrace();
            } finally {
                // All three readers are closed in turn; a failure while closing is only printed
                // and never reaches the listener.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Free space on the fixed /storage/extsd mount in MB, or -1 when StatFs throws, for example
     * when nothing is mounted there.
     */
    public static long getExtSdAvailableMb() {
        LogUtil.debug(FileUtils2.getLogTag(), "getExternalAvailableSize");
        long size = -1;
        try {
            File path = new File("/storage/extsd");
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            size = availableBlocks * blockSize / 1024 / 1024;
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Picks the largest unit that is at least 1: GB when whole gigabytes remain, otherwise MB,
     * then KB, then bytes, with a separate branch for zero. Returns null if StatFs throws.
     */
    public static String getExtSdAvailableText(Context context) {
        String size = null;
        try {

            File path = new File("/storage/extsd");
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long freeSize = availableBlocks * blockSize;

            // Integer division, so 1.5 GB gives 1 and takes the GB branch, while 900 MB gives 0
            // and falls to the MB check.
            if ((freeSize / 1024 / 1024 / 1024) >= 1) {
                size = String.format("", (freeSize * 1.0 / 1024 / 1024 / 1024));
            } else {
                double m = freeSize * 1.0 / 1024 / 1024;
                double k = freeSize * 1.0 / 1024;
                if (m >= 1) {
                    size = String.format("", m);
                } else if (k >= 1) {
                    size = String.format("", k);
                } else if (freeSize > 0) {
                    size = String.format("", freeSize * 1.0);
                } else {
                    size = "";
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Same unit selection as getExtSdAvailableText, but over the total block count: despite their
     * names, availableBlocks and freeSize hold the card's total size here.
     */
    public static String getExtSdTotalText(Context context) {
        String size = null;
        try {
            File path = new File("/storage/extsd");
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getBlockCount();
            long freeSize = availableBlocks * blockSize;

            if ((freeSize / 1024 / 1024 / 1024) >= 1) {
                size = String.format("", (freeSize * 1.0 / 1024 / 1024 / 1024));
            } else {
                double m = freeSize * 1.0 / 1024 / 1024;
                double k = freeSize * 1.0 / 1024;
                if (m >= 1) {
                    size = String.format("", m);
                } else if (k >= 1) {
                    size = String.format("", k);
                } else if (freeSize > 0) {
                    size = String.format("", freeSize * 1.0);
                } else {
                    size = "";
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Same read-and-parse path as readJsonAsync, except that a Gson parse failure goes to onError
     * without a printed stack trace.
     */
    public static <T> void readJsonAsyncQuiet(String path, Class<T> classOfT,
                                              JsonLoadListener<T> listener) {
        InstanceProvider.getInstance()
                .execute(
                        () -> {
                            LogUtil.verbose(logTag, "run:  path = " + path);
                            File av_file = new File(path);
                            if (!av_file.exists()) {
                                listener.onError("file not found");
                                return;
                            }
                            FileInputStream inputStream = null;
                            InputStreamReader inputStreamReader = null;
                            BufferedReader reader = null;
                            try {
                                inputStream = new FileInputStream(av_file);
                                inputStreamReader = new InputStreamReader(inputStream);
                                reader = new BufferedReader(inputStreamReader);
                                String temp;
                                StringBuilder sb = new StringBuilder();
                                // Blank lines are dropped and the remaining lines are joined
                                // without separators, as in readJsonAsync.
                                while ((temp = reader.readLine()) != null) {
                                    if (TextUtils.isEmpty(temp)) {
                                        continue;
                                    }
                                    sb.append(temp);
                                }
                                String json = sb.toString();
                                T data;
                                try {
                                    data = new Gson().fromJson(json, classOfT);
                                } catch (Exception e) {
                                    listener.onError(e + "");
                                    return;
                                }
                                listener.onSuccess(data);
                            } catch (FileNotFoundException e) {
                                listener.onError(e.getMessage());
                                e.printStackTrace();
                            } catch (IOException e) {
                                listener.onError(e.getMessage());
                                e.printStackTrace();
                            } catch (JsonSyntaxException e) {
                                listener.onError(e.getMessage());
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (inputStreamReader != null) {
                                        inputStreamReader.close();
                                    }
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }


    /**
     * Treats fileName as a relative path: every part before the last "/" becomes a directory under
     * subPath, and those directories are created. The file itself is not created.
     */
    public static File getOrCreateFile(String subPath, String fileName) {
        // split drops trailing empty parts, so "a/" yields one part and takes the no-directory
        // branch below.
        String[] nameArr = fileName.split("/");
        File parent = new File(subPath);
        if (nameArr.length > 1) {
            for (int i = 0; i < nameArr.length - 1; i++) {
                String child = nameArr[i];
                parent = new File(parent, child);
            }
            if (!parent.exists()) {
                // For subPath "/root" and fileName "a/b/c.txt" this creates /root/a/b and then
                // returns /root/a/b/c.txt.
                parent.mkdirs();
            }
            String temName = nameArr[nameArr.length - 1];
            return new File(parent, temName);
        }
        // A name without "/" is placed directly under subPath and no directory is made.
        return new File(parent, fileName);
    }


    /**
     * True only for MEDIA_MOUNTED; storage that is mounted read-only reports
     * MEDIA_MOUNTED_READ_ONLY and returns false.
     */
    public static boolean isExternalStorageMounted() {
        String model = Environment.getExternalStorageState();
        if (model.equals(Environment.MEDIA_MOUNTED)) {
            //存在存储卡
            return true;
        } else {
            return false;
        }

    }
}
