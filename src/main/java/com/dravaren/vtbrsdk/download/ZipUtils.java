/*
 * Extracts a zip archive into a directory, either by streaming entries on the calling thread or by
 * handing each entry to a two-thread pool, and reports percent progress through a
 * ZipProgressCallback. Both paths check each entry name with resolveEntryFile so that nothing is
 * written outside the target directory. Both measure progress against the summed uncompressed
 * entry sizes. The multithreaded path keeps its run state in instance fields (entry list, latch,
 * totals, failure flag), so one run must finish before the same instance starts another, while the
 * progress lock is static and shared by every instance.
 */
package com.dravaren.vtbrsdk.download;

import com.dravaren.vtbrsdk.download.listener.ZipProgressCallback;
import com.dravaren.vtbrsdk.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    private static final String TAG = ZipUtils.class.getSimpleName();
    private List<ZipEntry> entries = new ArrayList<>();
    /**
     * Created with one count per collected entry, directories included; the archive is closed only
     * after it reaches zero.
     */
    private CountDownLatch latch;
    public static int threadCount = 0;
    /**
     * Denominator for multithreaded progress; sumsize holds the bytes reported so far.
     */
    private long totalsize = 0;
    private long sumsize = 0;
    /**
     * Static, so progress updates from every instance and pool thread are serialized on one lock.
     */
    public static Lock lock = new ReentrantLock();
    public int fileCounts = 0;//总的zip内文件数
    private boolean listen = true;// false once an entry of the run fails
    private int num = 0;

    /**
     * 单线程解压缩
     */
    public static void unzipSingleThread(String path, String unzipPath, ZipProgressCallback zipProgressCallback) throws IOException {

        // Computed by opening the archive a second time; if that fails the total is 0 and progress
        // stays 0 instead of dividing by zero.
        long totalSize = getZipTrueSize(path);
        ZipInputStream zis = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            ZipEntry entry;
            fis = new FileInputStream(path);

            zis = new ZipInputStream(fis);
            long sum = 0;
            while ((entry = zis.getNextEntry()) != null) {
                String filename = entry.getName();
                if (entry.isDirectory()) {
                    // Directory names end in "/", which is dropped first, e.g. "img/" becomes
                    // "img".
                    filename = filename.substring(0, filename.length() - 1);
                    resolveEntryFile(unzipPath, filename).mkdirs();
                    continue;
                }
                // Checked before createNewFile, so an entry such as "../x" throws ZipException
                // before anything is written.
                File file = resolveEntryFile(unzipPath, filename);
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = zis.read(buffer)) != -1) {
                    sum = sum + count;
                    // Counts bytes across all entries, e.g. 512 bytes read of a 2048-byte total
                    // gives 25.
                    int progress = totalSize > 0 ? (int) (sum * 100 / totalSize) : 0;
                    if (zipProgressCallback != null)
                        zipProgressCallback.progressUpdate(progress);
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
            }
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                // 关闭失败时忽略
            }
        }
    }

    /**
     * Canonicalizes both paths, which resolves ".." and symbolic links, and accepts only the base
     * itself or a path under it. The prefix ends in the separator so a sibling is rejected: with
     * base "/data/out", entry "../outer/a" becomes "/data/outer/a", which starts with "/data/out"
     * but not "/data/out/". A rejected name raises ZipException, an IOException, which stops the
     * whole extraction.
     */
    private static File resolveEntryFile(String baseDir, String entryName) throws IOException {
        File target = new File(baseDir + File.separator + entryName);
        String basePath = new File(baseDir + File.separator).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new ZipException("Entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Adds up the uncompressed sizes in the central directory without reading entry data; on an
     * IOException it returns the sum reached so far, 0 if the archive cannot be opened.
     */
    public static long getZipTrueSize(String filePath) {
        long size = 0;
        try (ZipFile zipFile = new ZipFile(filePath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                long zipFileSize = entry.getSize();
                size = size + zipFileSize;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 多线程解压
     */
    public void unzipMultiThread(String zipFilePath, String filePath, ZipProgressCallback zipProgressCallback) throws IOException {
        // Clears the entry list and the totals so the instance can run again; the call blocks until
        // extraction finishes and throws if an entry failed.
        entries.clear();
        num = 0;
        totalsize = 0;
        sumsize = 0;
        listen = true;
        // 首先创建目录
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        ZipFile zipFile;
        zipFile = new ZipFile(zipFilePath);
        //记录总大小
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry ents = zipEntries.nextElement();
            try {
                // The result is discarded, since the call only validates the name; the archive is
                // closed before rethrowing because no task owns it yet.
                resolveEntryFile(filePath, ents.getName());
            } catch (IOException e) {
                zipFile.close();
                throw e;
            }
            totalsize += ents.getSize();

            if (ents.isDirectory()) {
                String filename = ents.getName();
                filename = filename.substring(0, filename.length() - 1);
                filename = filePath + File.separator + filename;
                new File(filename).mkdir();
            }

            // Creates each parent directory named in the entry path: for "a/b/c.txt" it makes "a/"
            // and then "a/b/", skipping the last segment; mkdir works one level at a time because
            // dirName grows outward in.
            if (ents.getName().length() > 0) {
                String[] entryName = ents.getName().split("/");
                String dirName = "";
                for (int i = 0; i < entryName.length; i++) {
                    if (i != entryName.length - 1) {
                        dirName += entryName[i] + "/";
                        File dir = new File(filePath + File.separator + dirName);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    }
                }
            }

            entries.add(ents);

        }
        // 按条目数初始化计数
        latch = new CountDownLatch(entries.size());

        // 解压文件
        unzipMultiThread(zipFile, filePath, zipProgressCallback);
    }


    /**
     * Submits one task per entry to a pool of two threads with a three-slot queue; once both
     * threads are busy and the queue is full, CallerRunsPolicy runs the task on the calling
     * thread, which also holds back further submissions. It then waits on the latch, closes the
     * archive and throws IOException if any entry reported an error or failed to start.
     */
    private void unzipMultiThread(ZipFile zipFile, String filePath, ZipProgressCallback zipProgressCallback) throws IOException {
        // 初始化线程池
        ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<>(3);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                2, 2, 1, TimeUnit.HOURS, arrayBlockingQueue,
                new ThreadPoolExecutor.CallerRunsPolicy());


        for (int i = 0; i < entries.size(); i++) {
            ZipEntry entry = entries.get(i);

            try {

                threadPoolExecutor.execute(new MultiThreadEntry(latch, zipFile, entry, filePath, new UnzipCallBack() {
                    @Override
                    public void getUnzipSize(long size) {

                        // Running byte total over the archive total, e.g. 300 of 1200 gives 25;
                        // the lock keeps the add and the report together across threads.
                        lock.lock();
                        sumsize += size;
                        if (zipProgressCallback != null) {
                            int progress = (int) (sumsize * 100 / totalsize);
                            zipProgressCallback.progressUpdate(progress);
                        }
                        lock.unlock();
                    }

                    @Override
                    public void onUnzipError(IOException e) {
                        listen = false;
                    }
                }));

            } catch (Exception e) {
                e.printStackTrace();
                listen = false;
                // An entry whose stream could not be opened never runs, so it is counted here.
                if (e instanceof IOException) {
                    latch.countDown();
                }
            }

        }
        // Queued entries still run; the workers end after the last one.
        threadPoolExecutor.shutdown();
        try {

            latch.await();//阻塞 直到计时器为0才继续执行下去
            LogUtils.e(TAG, "解压完成");
            Thread.sleep(200);
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the archive is closed, so a failed run still releases the file before
        // throwing.
        if (!listen) {
            throw new IOException("unzip failed: " + zipFile.getName());
        }

    }

    /**
     * Each getUnzipSize call reports a byte count that is added to the running total;
     * onUnzipError reports an entry that could not be extracted.
     */
    public interface UnzipCallBack {
        void getUnzipSize(long size);

        void onUnzipError(IOException e);
    }


}
