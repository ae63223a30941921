/*
 * Follows a book package through its stages in order: prepare, start, downloading progress, end or
 * fail, then unzip start and unzip complete or error. Only onUnzipComplete returns a value, and it
 * goes back to the code that reports the event.
 */
package com.dravaren.vtbrsdk.listener;

/**
 * Download and unzip of a book's resource package. downloadId is the book id; isForeground tells
 * whether that book is the one in front of the camera.
 */
public interface IDownloadListener {
    void onDownloadPrepare(int downloadId, boolean isForeground);

    void onDownloadStart(int downloadId, boolean isForeground);

    void onDownloading(int downloadId, int progress, boolean isForeground);

    void onDownloadEnd(int downloadId, boolean isForeground);

    void onDownloadFail(int downloadId, boolean isForeground);

    void onUnzipStart(int downloadId, boolean isForeground);

    boolean onUnzipComplete(int downloadId, boolean isForeground);

    void onUnzipError(int downloadId, String errMsg, boolean isForeground);
}
