/*
 * Static helpers for the SDK's file work: creating and deleting files and directories, reading a
 * file or bitmap into memory, writing bytes or a JPEG into a directory, and listing a directory
 * sorted by last-modified time. The two private comparators feed the two sort methods, and the log
 * code uses the descending sort to choose which files to trim. Most failures are caught and
 * printed rather than thrown, so callers learn of them only through null, false or an empty
 * result. getAssetsDataWithFilepath is the only instance method, and it reads through the class
 * loader rather than a Context.
 */
package com.dravaren.basesdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returns only the sign of the difference, because casting the long gap to int would wrap and
     * flip the order once two times are more than 2^31 ms (about 24.8 days) apart.
     */
    private static int compareTimeAscend(File object1, File object2)
    {
        long diff = object1.lastModified() - object2.lastModified();
        if(diff > 0)
            return 1;
        else if(diff == 0)
            return 0;
        else
            return -1;
    }

    /**
     * Mirror of compareTimeAscend, so that newer files sort first.
     */
    private static int compareTimeDescend(File object1, File object2)
    {
        long diff = object1.lastModified() - object2.lastModified();
        if(diff > 0)
            return -1;
        else if(diff == 0)
            return 0;
        else
            return 1;
    }

    /**
     * Returns true if the path already exists or mkdirs created it; a plain file at path also
     * counts as existing and yields true.
     */
    static public boolean createDir(String path)
    {
        File dir = new File(path);
        if(!dir.exists())
        {
            return dir.mkdirs();
        }

        return true;
    }

    /**
     * Returns the File even when creation fails, so callers must check exists(). The path needs a
     * parent component, since getParentFile() returns null for a bare name and the mkdirs call
     * would then throw.
     */
    static public File createFile(String path)
    {
        File file = new File(path);
        if(!file.exists())
        {
            file.getParentFile().mkdirs();
            try
            {
                file.createNewFile();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete only removes
     * empty directories. It stops at the first child that fails and returns false; a missing path
     * counts as deleted, and any exception is reported as true.
     */
    static public boolean deleteDir(File srcFile) {
        try {
            if (!srcFile.exists()) {
                return true;
            }
            if (srcFile.isDirectory()) {
                String[] children = srcFile.list();
                // list() returns null on an I/O error; the directory is then left in place and
                // reported as true.
                if (children == null) {
                    return true;
                }
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(srcFile, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return srcFile.delete();
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Only regular files are touched. The file is renamed to its own path with the current
     * millisecond count appended, and that renamed path is then deleted; both results are ignored
     * and the method returns nothing.
     */
    static public void deleteFile(File file)
    {
        if(file != null && file.exists() && file.isFile())
        {
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(to);
            to.delete();
        }
    }

    /**
     * On the first call, copies a raw resource into the app-private models directory under name
     * and returns the copy's absolute path. Later calls find the file and return the same path
     * without copying, so a changed resource is not recopied while the old file remains.
     */
    private static String getPath(Context context, int rawId, String name) throws IOException {
        // get raw resource as InputStream
        InputStream inputStream = context.getResources().openRawResource(rawId);

        File modelsDir = context.getDir("models", Context.MODE_PRIVATE);
        // file inside the app's private "models" directory
        File modelFile = new File(modelsDir, name);

        if (modelFile.exists()) {
            inputStream.close();
            return modelFile.getAbsolutePath();
        } else {
            FileOutputStream outputStream = new FileOutputStream(modelFile);
            // define buffer to read data from InputStream and write it to OutputStream
            byte[] buffer = new byte[4 * 1024];
            // Copies in 4 KB chunks; read returns the number of bytes actually filled, so only
            // length bytes are written on each pass.
            int length;
            // read data from InputStream till the end
            while ((length = inputStream.read(buffer)) != -1) {
                // write data to OutputStream
                outputStream.write(buffer, 0, length);
            }

            // close input and output streams
            inputStream.close();
            outputStream.close();

            return modelFile.getAbsolutePath();
        }
    }

    static public boolean isSDCardAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads the whole file into one array sized from the channel length; returns null if the file
     * is missing or an IOException occurs.
     */
    @Nullable
    static public byte[] readFile(File file)
    {
        if(!file.exists())
            return null;

        FileInputStream inStream = null;
        FileChannel inChannel = null;
        try
        {
            inStream = new FileInputStream(file);
            inChannel = inStream.getChannel();
            // The int cast limits this method to files below 2^31 bytes.
            int capacity = (int)inChannel.size();
            ByteBuffer buffer = ByteBuffer.allocate(capacity);
            // Loops because a single read may fill only part of the buffer; it ends when read
            // returns 0 (buffer full) or -1 (end of file). An empty file gives a zero-length
            // array.
            while(inChannel.read(buffer) > 0) {}
            return buffer.array();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(inChannel != null) try
            {
                inChannel.close();
            } catch(IOException ex)
            {
                ex.printStackTrace();
            }
            if(inStream != null) try
            {
                inStream.close();
            } catch(IOException ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the file cannot be opened or BitmapFactory cannot decode its data.
     */
    static public Bitmap readFile2Bitmap(String fileName)
    {
        Bitmap bmp = null;
        try
        {
            FileInputStream stream = new FileInputStream(fileName);
            bmp = BitmapFactory.decodeStream(stream);
            IOUtils.close(stream);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * Creates any missing parent directories and the file, then overwrites its contents. Returns
     * null only for null content; the path is returned even when the write failed.
     */
    @Nullable
    static public String saveFile(byte[] content, String dir, String name)
    {
        if(content == null)
            return null;

        File savFile = new File(dir, name);
        FileOutputStream outStream = null;
        try{
            if(!savFile.exists())
            {
                savFile.getParentFile().mkdirs();
                savFile.createNewFile();
            }

            outStream = new FileOutputStream(savFile);
            outStream.write(content);
            outStream.flush();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if(outStream != null) try
            {
                outStream.close();
            } catch(IOException ex)
            {
                ex.printStackTrace();
            }
        }

        return savFile.getPath();
    }

    /**
     * Same flow as the byte overload, but it encodes the bitmap as JPEG at quality 100, so alpha
     * is dropped and the output is JPEG whatever extension name carries.
     */
    @Nullable
    static public String saveFile(Bitmap content, String dir, String name)
    {
        if(content == null)
            return null;

        File savFile = null;
        FileOutputStream outStream;
        try{
            savFile = new File(dir, name);
            if(!savFile.exists())
            {
                savFile.getParentFile().mkdirs();
                savFile.createNewFile();
            }

            outStream = new FileOutputStream(savFile);
            content.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return savFile.getAbsolutePath();
    }

    /**
     * Oldest first. Returns an empty list when dir is missing, is not a directory, or listing
     * fails.
     */
    static public List<File> sortByTimeAscend(String dir)
    {
        List<File> list = new LinkedList<>();
        File asrDir = new File(dir);
        if(asrDir.exists() && asrDir.isDirectory())
        {
            File[] fileArr = asrDir.listFiles();
            if(fileArr == null) return list;
            Collections.addAll(list, fileArr);
            Collections.sort(list, (object1, object2) -> compareTimeAscend(object1, object2));
        }
        return list;
    }

    /**
     * Unlike sortByTimeAscend, this returns null when listFiles fails but an empty list when dir
     * is missing or is not a directory, so callers must handle both results.
     */
    @Nullable
    static public List<File> sortByTimeDescend(String dir)
    {
        List<File> list = new LinkedList<>();
        File logDir = new File(dir);
        if(logDir.exists() && logDir.isDirectory())
        {
            File[] fileArr = logDir.listFiles();
            if(fileArr == null) return null;
            Collections.addAll(list, fileArr);
            Collections.sort(list, (object1, object2) -> compareTimeDescend(object1, object2));
        }
        return list;
    }


    /**
     * 读取assets目录下的文件
     *
     * 例如，要获取assets目录下文件demo.json,只需传递文件名字demo.json
     */
    public String getAssetsDataWithFilepath(String filePath){
        StringBuilder Result = new StringBuilder();
        try{
            InputStream is = this.getClass().getClassLoader().getResourceAsStream("assets/" + filePath);
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                Result.append(line);
            }
            br.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.toString();
    }
}
