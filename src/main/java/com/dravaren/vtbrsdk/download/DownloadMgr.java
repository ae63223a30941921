/*
 * Coordinates downloads for the APK, FW, STORY and KNOWLEDGE tags. startDownload clears old files
 * for the task, stops whatever is running, then starts one NewDownloader thread per URL, stored by
 * task id in a concurrent map. Downloaders report back through the DownloadCallback methods here,
 * which pass each event on to the IVTDownloadListener together with the current tag. With the FW
 * tag a finished archive is unzipped into the app files directory before its map entry is dropped;
 * other tags drop the entry at once. The thread count handed to each downloader doubles as a retry
 * budget that shrinks each time the same task id is started again.
 */
package com.dravaren.vtbrsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dravaren.basesdk.common.utils.FileUtils;
import com.dravaren.vtbrsdk.download.listener.DownloadCallback;
import com.dravaren.vtbrsdk.download.listener.IVTDownloadListener;
import com.dravaren.vtbrsdk.utils.LogUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 下载管理器
 * <uses-permission android:name="android.permission.INTERNET" />
 */
public class DownloadMgr implements DownloadCallback {
    /**
     * Thread count for a new task and the retry budget; each restart of the same task id lowers it
     * by one.
     */
    public static final int DEFAULT_DOWNLOAD_THREAD_NUM = 5;
    public static final int TAG_APK = 1;
    private static final String TAG = "DownloadMgr";
    private static final String TAG_APK_SUFFIX = "update.apk";
    private static final String TAG_FW_SUFFIX = ".zip";
    private static final String TAG_FW_TMP_SUFFIX = ".tmp";
    public static final int TAG_FW = 2;
    public static final int TAG_STORY = 3;
    public static final int TAG_KNOWLEDGE = 4;
    /**
     * Tag of the most recent startDownload; every callback reports this value, and onComplete
     * checks it to decide whether to unzip.
     */
    private int mTag;
    private CountDownLatch latch;
    private WeakReference<Context> mContext;
    private IVTDownloadListener downloadListener;
    /**
     * Running downloaders keyed by task id; an entry stays until its download fails, completes or
     * finishes unzipping, or until stopDownloadAll clears the map.
     */
    public Map<Integer, NewDownloader> mDownloaderList;
    /**
     * Task id of the last start, used to name the previous task's leftover .zip.tmp file before it
     * is overwritten.
     */
    private int mCurrentDownloadTaskId;
    /**
     * Passed to each downloader as its thread count and lowered per retry: a new task starts at 5,
     * and its retries get 4, 3, 2, then 1.
     */
    private int mDownloadThreadNum;
    /**
     * Compared with each new task id to detect a retry; it starts at 0, so a first start with task
     * id 0 already counts as a retry.
     */
    private int mPreviousTaskId;

    public DownloadMgr(Context context, IVTDownloadListener listener) {
        downloadListener = listener;
        // Held weakly so the manager does not keep the Context alive; path lookups use whatever
        // get() returns at that moment.
        this.mContext = new WeakReference<>(context);
        mTag = 0;
        mPreviousTaskId = 0;
        mCurrentDownloadTaskId = 0;
        mDownloadThreadNum = DEFAULT_DOWNLOAD_THREAD_NUM;
        // Downloader threads remove entries while other threads start or stop downloads.
        mDownloaderList = new ConcurrentHashMap<>();
    }

    /**
     * 删除指定目录下的所有文件
     */
    public static void clearDir(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // Only plain files directly in the directory are removed, because deleteFile ignores
        // subdirectories.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            deleteFile(files[i]);
        }
    }

    /**
     * 安全删除文件
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        // The file is renamed to its path plus the current millisecond time, and that renamed file
        // is deleted, so the original name is released first; neither call's result is checked.
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        to.delete();
    }

    /**
     * 生成一个下载实例
     */
    private NewDownloader generateDownloader(int index, String url, String dstPath) {
        String name = "";
        // FW tasks get a file named after the task id, so task 7 downloads to 7.zip; APK always
        // uses update.apk, and other tags pass an empty name.
        if (mTag == TAG_FW) {
            name = index + TAG_FW_SUFFIX;
        } else if (mTag == TAG_APK) {
            name = TAG_APK_SUFFIX;
        }
        NewDownloader downloader = new NewDownloader(index, url, dstPath, name);
        // The manager receives every downloader's callbacks, which is how onComplete and onError
        // look it up by id.
        downloader.setDownloadCallback(this);
        return downloader;
    }

    private void zipCallBack(int size) {
    }

    /**
     * 解压zip文件
     */
    private void unzipFW(DownloaderInfo downloaderInfo, int index) {
        if (downloadListener != null) {
            downloadListener.onUnzipStart(index, downloaderInfo, mTag);
        }
        // Same directory and file name the downloader was built with, e.g. dstPath/7.zip.
        String filePathName = downloaderInfo.dstPath + File.separator + downloaderInfo.fileName;
        LogUtils.d(TAG, "<unzipFW> start unzipMultiThread: " + filePathName);
        try {
            // Extraction runs on the thread that delivered onComplete, so that callback does not
            // return until unzipping ends; the size counts are discarded.
            new ZipUtils().unzipMultiThread(filePathName, PathUtils.getAppFilesDirPath(mContext.get()), size -> {
                zipCallBack(size);
            });
            LogUtils.d(TAG, "<unzipFW> unzipMultiThread complete: " + filePathName);
            // The archive is deleted on success and on failure alike, so any retry has to download
            // it again.
            deleteFile(new File(filePathName));
            // The marker file goes into the book directory of index, the task that was unzipped,
            // even when another task has started meanwhile.
            String path = PathUtils.getBookFilesPath(mContext.get(), index);
            if (path != null) {
                // The marker is written only after a successful extraction; createNewFile leaves
                // an existing marker in place.
                new File(path, "unzip.txt").createNewFile();
            }
            if (downloadListener != null) {
                downloadListener.onUnzipComplete(index, downloaderInfo, mTag);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "<unzipFW> unzipMultiThread error: " + filePathName);
            LogUtils.e(TAG, "<unzipFW> exception: " + e.getMessage());
            deleteFile(new File(filePathName));
            if (downloadListener != null) {
                String info = "[" + filePathName + "] unzipMultiThread exception: " + e.getMessage();
                downloadListener.onUnzipError(index, info, downloaderInfo, mTag);
            }
        }
        // Removed only after extraction, so hasCurrentTask stays true while unzipping.
        mDownloaderList.remove(index);
    }

    public boolean hasCurrentTask(int index) {
        // True while a download, or the unzip that follows a FW download, is in the map for that
        // id.
        boolean check = mDownloaderList.containsKey(index);
        LogUtils.d(TAG, "check=" + check);
        return mDownloaderList.containsKey(index);
    }

    @Override
    public void onComplete(int id) {
        // A download stopped before it finished (stopDownloadAll clears the map) has no entry left;
        // its completion is dropped.
        NewDownloader downloader = mDownloaderList.get(id);
        if (downloader == null) {
            return;
        }
        DownloaderInfo info = downloader.getDownloaderInfo();
        if (downloadListener != null) {
            downloadListener.onComplete(id, info, mTag);
        }
        // A finished download restores the full budget, so a later start of the same id is counted
        // down from 5 again.
        mDownloadThreadNum = DEFAULT_DOWNLOAD_THREAD_NUM;
        LogUtils.e(TAG, "<onComplete> [downloadId=" + id
                + " , infoSize=" + info.fileSize + "]");
        // Only the FW tag unzips, and unzipFW removes the entry itself once done.
        if (mTag == TAG_FW) {
            unzipFW(info, id);
        } else {
            mDownloaderList.remove(id);
        }
    }

    @Override
    public void onError(int index, int errorNum) {
        // info stays null when the entry is gone, e.g. after stopDownloadAll; the log then shows
        // size -1 and the listener receives null.
        DownloaderInfo info = null;
        NewDownloader downloader = mDownloaderList.get(index);
        if (downloader != null) {
            info = downloader.getDownloaderInfo();
        }
        LogUtils.e(TAG, "<onError> [index=" + index
                + " , infoSize=" + (info != null ? info.fileSize : -1) + "]");
        if (downloadListener != null) {
            downloadListener.onError(index, errorNum, info, mTag);
        }
        mDownloaderList.remove(index);
    }

    @Override
    public void onFileSize(int id, long fileSize) {
        if (downloadListener != null) {
            downloadListener.onFileSize(id, fileSize, mTag);
        }
    }

    @Override
    public void onProgress(int downloadId, int progress) {
        LogUtils.d(TAG, "<onProgress> [downloadId=" + downloadId
                + " progress=" + progress + "]");
        if (downloadListener != null) {
            downloadListener.onProgress(downloadId, progress, mTag);
        }
    }

    @SuppressLint("DefaultLocale")
    public synchronized void startDownload(@NonNull String url, int tag,
                                           String dstPath, int index) {
        LogUtils.d(TAG, String.format("startDownload[url=%s, tag=%d, " +
                "dstPath=%s, index=%d]", url, tag, dstPath, index));
        // The monitor is reentrant, so this nested synchronized call does not block.
        startDownload(new String[]{url}, tag, dstPath, index);
    }

    public void stopDownload(int index) {
        NewDownloader downloader = mDownloaderList.get(index);
        if (downloader != null) {
            // Only asks the downloader to stop; this method leaves its map entry in place.
            downloader.stop();
        }
    }

    @SuppressLint("DefaultLocale")
    public synchronized void startDownload(@NonNull String[] urls, int tag,
                                           String dstPath, int taskId) {
        LogUtils.d(TAG, String.format("startDownload[url=%s, tag=%d, " +
                "dstPath=%s, index=%d]", Arrays.toString(urls), tag, dstPath, taskId));
        // Returns before the retry state is touched, so an empty call does not use up a retry.
        if (urls.length == 0) {
            LogUtils.e(TAG, "<startDownload> urls is empty");
            return;
        }
        // The same id twice in a row counts as a retry; any other id resets the budget to 5.
        if (mPreviousTaskId == taskId) {
            mDownloadThreadNum--;
            LogUtils.w(TAG, "<startDownload> it's a retry task, mDownloadThreadNum=" + mDownloadThreadNum);
        } else {
            mPreviousTaskId = taskId;
            mDownloadThreadNum = DEFAULT_DOWNLOAD_THREAD_NUM;
            LogUtils.w(TAG, "<startDownload> it's a new task, mDownloadThreadNum=" + mDownloadThreadNum);
        }
        // Reached on the sixth consecutive start of one id with no completion or reset in between:
        // 5, then 4, 3, 2, 1, and 0 here.
        if (mDownloadThreadNum <= 0) {
            LogUtils.e(TAG, "<startDownload> task=" + taskId + "has retry max times");
            return;
        }
        if (tag == TAG_APK) {
            // APK downloads empty the whole target directory, not just the one file.
            clearDir(dstPath);
        }
        // Removes this id's old archive and the previous task's temporary file; the second delete
        // must come before mCurrentDownloadTaskId is replaced, because it names that file.
        deleteFile(new File(dstPath, taskId + TAG_FW_SUFFIX));
        deleteFile(new File(dstPath, mCurrentDownloadTaskId + TAG_FW_SUFFIX + TAG_FW_TMP_SUFFIX));
        mCurrentDownloadTaskId = taskId;
        mTag = tag;
        // The task's extraction directory is emptied and recreated so stale files and an earlier
        // unzip.txt marker do not remain.
        String path = PathUtils.getBookFilesPath(mContext.get(), taskId);
        if (path != null) {
            LogUtils.e(TAG, "<startDownload> deleteDir" + path);
            FileUtils.deleteDir(new File(path));
            FileUtils.createDir(path);
        }
        if (downloadListener != null) {
            downloadListener.onStart(taskId, mTag);
        }
        // Stops and forgets every running downloader before new ones are added; a late onComplete
        // from a stopped one then finds no entry.
        stopDownloadAll();
        for (String url : urls) {
            NewDownloader downloader = generateDownloader(taskId, url, dstPath);
            mDownloaderList.put(taskId, downloader);
            // Each downloader starts on its own thread and reads mDownloadThreadNum when that
            // thread runs, not when it is created.
            new Thread(() -> {
                downloader.start(mDownloadThreadNum);
            }).start();
        }

    }

    private void stopDownloadAll() {
        LogUtils.d(TAG, "<stopDownloadAll-start size=" + mDownloaderList.size() + ", list=" + mDownloaderList);
        // The ConcurrentHashMap key set can be iterated while downloader threads remove entries; a
        // key removed in between yields null, hence the check.
        Set<Integer> set = mDownloaderList.keySet();
        for (int taskID : set) {
            NewDownloader downloader = mDownloaderList.get(taskID);
            if (downloader != null) {
                LogUtils.d(TAG, "<stopDownloadAll> id=" + taskID + " going stop");
                downloader.stop();
            }
        }
        LogUtils.e(TAG, "stopDownloadAll");
        mDownloaderList.clear();
    }

    public void stopDownloadAll(boolean needReset) {
        // Resetting sets the previous id back to 0, so the next start of any nonzero id counts as
        // new and gets 5 threads.
        if (needReset) {
            mDownloadThreadNum = DEFAULT_DOWNLOAD_THREAD_NUM;
            mPreviousTaskId = 0;
        }
        stopDownloadAll();
        LogUtils.d(TAG, "needReset=" + needReset + ", mDownloadThreadNum=" + mDownloadThreadNum);
    }
}
