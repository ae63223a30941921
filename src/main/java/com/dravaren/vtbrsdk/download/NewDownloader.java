/*
 * Fetches one URL over a single HttpURLConnection into a temporary file beside the target and
 * renames it into place. Along the way it reports the size, percent progress, completion or an
 * error code through the DownloadCallback. start blocks its thread until the download ends. stop,
 * called from any other thread, sets a volatile flag that is checked between chunks; the partial
 * file is then deleted and no further event follows. setDownloadCallback must be called before
 * start, because every path calls the callback.
 */
package com.dravaren.vtbrsdk.download;

import com.dravaren.vtbrsdk.download.listener.DownloadCallback;
import com.dravaren.vtbrsdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into "<dstPath>/<fileName>", writing "<fileName>.tmp" first and renaming it
 * when complete.
 */
public class NewDownloader {
    private static final String TAG = "NewDownloader";
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private final DownloaderInfo mInfo = new DownloaderInfo();
    private DownloadCallback mCallback;
    /**
     * Written by stop on another thread and read by the download loop; volatile makes the change
     * visible to that loop.
     */
    private volatile boolean mStopped;

    public NewDownloader(int index, String url, String dstPath, String fileName) {
        mInfo.downloadId = index;
        mInfo.url = url;
        mInfo.dstPath = dstPath;
        mInfo.fileName = fileName;
    }

    public void setDownloadCallback(DownloadCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns the same object start updates, so fileSize is filled in once the response headers
     * have been read.
     */
    public DownloaderInfo getDownloaderInfo() {
        return mInfo;
    }

    /**
     * Runs on the caller's thread until the file is complete, failed or stopped. threadNum is
     * the caller's connection budget; one connection is used.
     */
    public void start(int threadNum) {
        // Every callback event carries this int form of the download id.
        int id = (int) mInfo.downloadId;
        File tmp = new File(mInfo.dstPath, mInfo.fileName + ".tmp");
        HttpURLConnection conn = null;
        try {
            // The mkdirs result is not checked; if the folder is missing, opening the output
            // stream below throws and the download ends on the ERROR_IO path.
            new File(mInfo.dstPath).mkdirs();
            conn = (HttpURLConnection) new URL(mInfo.url).openConnection();
            // Any status but 200 counts as an HTTP error. getResponseCode itself throws
            // IOException when the connection fails, and that goes to the ERROR_IO path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "http " + conn.getResponseCode() + " for " + mInfo.url);
                if (!mStopped) {
                    mCallback.onError(id, ERROR_HTTP);
                }
                return;
            }
            // Without a length header this is -1, so onFileSize receives -1 and progress stays 0
            // for the whole download.
            mInfo.fileSize = conn.getContentLengthLong();
            mCallback.onFileSize(id, mInfo.fileSize);
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                // The flag is checked before each read, so stop takes effect at the next chunk; a
                // read that is already blocked still waits for data.
                while (!mStopped && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Computed in long, so large files do not overflow. Example: 3000 of 12000
                    // bytes gives 3000*100/12000 = 25.
                    int progress = mInfo.fileSize > 0 ? (int) (done * 100 / mInfo.fileSize) : 0;
                    // Only a change in the whole percent is reported, so a file gives at most 101
                    // progress events.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mCallback.onProgress(id, progress);
                    }
                }
            }
            // The try-with-resources has already closed both streams, so the partial file can be
            // deleted; a stopped download raises no event.
            if (mStopped) {
                tmp.delete();
                return;
            }
            // renameTo only returns false and does not throw, so a failed rename is turned into an
            // IOException and reported as ERROR_IO.
            if (!tmp.renameTo(new File(mInfo.dstPath, mInfo.fileName))) {
                throw new IOException("rename failed: " + tmp);
            }
            mCallback.onComplete(id);
        } catch (IOException e) {
            LogUtils.e(TAG, "download " + mInfo.url + " failed: " + e.getMessage());
            if (!mStopped) {
                mCallback.onError(id, ERROR_IO);
            }
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void stop() {
        mStopped = true;
    }
}
