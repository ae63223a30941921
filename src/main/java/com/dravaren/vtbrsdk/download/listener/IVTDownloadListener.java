/*
 * Each event carries the tag, so one listener can serve several kinds of download. Download events
 * come first, then the unzip events for the downloaded package.
 */
package com.dravaren.vtbrsdk.download.listener;

import com.dravaren.vtbrsdk.download.DownloaderInfo;

/**
 * DownloadMgr's events; tag is the kind of download (DownloadMgr.TAG_*).
 */
public interface IVTDownloadListener {
    void onStart(int taskId, int tag);

    void onFileSize(int id, long size, int tag);

    void onProgress(int id, int progress, int tag);

    void onComplete(int id, DownloaderInfo info, int tag);

    void onError(int id, int errorNum, DownloaderInfo info, int tag);

    void onUnzipStart(int id, DownloaderInfo info, int tag);

    void onUnzipComplete(int id, DownloaderInfo info, int tag);

    /**
     * Here the second argument is a message text, and the DownloaderInfo comes third.
     */
    void onUnzipError(int id, String info, DownloaderInfo downloaderInfo, int tag);
}
