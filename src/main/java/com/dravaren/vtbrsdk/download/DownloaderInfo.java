/*
 * Plain holder for one download's id, URL, target directory, file name and size, handed from a
 * downloader to DownloadMgr and its listener; toString prints all five fields in braces.
 */
package com.dravaren.vtbrsdk.download;

public class DownloaderInfo {
    // 任务 ID
    public long downloadId;
    // 下载地址
    public String url;
    // 文件保存目录
    public String dstPath;
    // 文件名
    public String fileName;
    // 文件大小
    public long fileSize;

    @Override
    public String toString() {
        String id = "downloadId=" + downloadId;
        String urlInfo = "url=" + url;
        String path = "dstPath=" + dstPath;
        String name = "fileName=" + fileName;
        String size = "fileSize=" + fileSize;
        return "{" + id + ", " + urlInfo + ", " + path +
                ", " + name + ", " + size + "}";
    }
}
