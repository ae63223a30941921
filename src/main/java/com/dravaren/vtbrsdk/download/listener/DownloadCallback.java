/*
 * NewDownloader.start calls these on its own thread in this order: onFileSize once, onProgress for
 * each new percent, then onComplete or onError.
 */
package com.dravaren.vtbrsdk.download.listener;

/**
 * Events of one NewDownloader, keyed by its download id.
 */
public interface DownloadCallback {
    void onFileSize(int id, long size);

    void onProgress(int id, int progress);

    void onComplete(int id);

    /**
     * errorNum is NewDownloader.ERROR_HTTP or ERROR_IO.
     */
    void onError(int index, int errorNum);
}
