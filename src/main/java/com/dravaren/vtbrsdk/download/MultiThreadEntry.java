/*
 * Extracts one zip entry on its own thread. The constructor opens a buffered stream for the entry,
 * run copies it to the same relative path under the output directory, and the shared
 * CountDownLatch is counted down whether or not that succeeds, so whoever awaits the latch learns
 * when every entry thread has ended. Byte counts and IOExceptions go to the optional
 * UnzipCallBack.
 */
package com.dravaren.vtbrsdk.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MultiThreadEntry implements Runnable {

    public static final int BUFFER_SIZE = 8192;
    private BufferedInputStream bis;
    private ZipFile zipFile;
    private ZipEntry zipEntry;
    private CountDownLatch latch;
    private String outputDirectory;
    private ZipUtils.UnzipCallBack unzipCallBack;
    /**
     * Bytes written for this entry, reported once in run's finally block, including after a
     * failure.
     */
    private long sumLength = 0;

    public MultiThreadEntry(CountDownLatch latch, ZipFile zipFile, ZipEntry zipEntry,String outputDirectory,ZipUtils.UnzipCallBack zipCallBack) throws IOException {

        this.unzipCallBack = zipCallBack;
        this.zipEntry = zipEntry;
        this.outputDirectory = outputDirectory;
        this.latch = latch;
        // The stream is opened here, so an unreadable entry throws while the task is being built,
        // before any thread starts.
        bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
    }

    @Override
    public void run() {
        try {
            unzipFiles(zipEntry, outputDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            if (unzipCallBack != null) {
                unzipCallBack.onUnzipError(e);
            }
            try {
                bis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }finally {
            // The latch is released before the size callback and the close, so a waiter may resume
            // before getUnzipSize runs.
            latch.countDown();

            try {
                if (unzipCallBack != null){
                    unzipCallBack.getUnzipSize(sumLength);
                }
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void unzipFiles(ZipEntry zipEntry, String outputDirectory) throws IOException {
        BufferedOutputStream bos = null;

        byte[] buf = new byte[BUFFER_SIZE];
        int size = 0;
        //跳过目录
        if (zipEntry.isDirectory()) {
        } else {
            //将文件写到指定目录
            String fileName = zipEntry.getName();
            // 拒绝解压到输出目录之外的条目
            File outFile = new File(outputDirectory + File.separator + fileName);
            // The trailing separator keeps a sibling such as /out2 from passing as /out; an entry
            // named ../x resolves outside the directory and is rejected.
            String outDirPath = new File(outputDirectory).getCanonicalPath() + File.separator;
            if (!outFile.getCanonicalPath().startsWith(outDirPath)) {
                throw new IOException("entry outside output directory: " + fileName);
            }
            // Opened with the same path string that passed the canonical check above.
            FileOutputStream fos = new FileOutputStream(outputDirectory + File.separator + fileName);

            bos = new BufferedOutputStream(fos, BUFFER_SIZE);
            try {
                // Copies in 8192-byte chunks, adding each chunk's length to sumLength.
                while ((size = bis.read(buf, 0, BUFFER_SIZE)) != -1) {
                    sumLength += size;
                    bos.write(buf, 0, size);
                }
                bos.flush();
            } finally {
                bos.close();
            }
            // Closed here after a full copy; the second close in run's finally block has no effect
            // on an already closed stream.
            bis.close();

        }
    }
}
