/*
 * Static helpers for files on external storage and in app assets. They cover recursive deletion,
 * reading a file, asset or stream into a String, writing a String to a path, listing files by
 * suffix and extracting a zip archive. Text is decoded and encoded with the platform default
 * charset. Most failures are logged or printed instead of thrown, so callers get null, an empty or
 * partial string, or false. The exception is unZipFiles, which throws IOException. The two JSON
 * writers and the single-path reader are static synchronized, so they share the class lock and
 * never overlap each other within one process.
 */
package com.priberix.gacommon.base;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.priberix.gacommon.log.GALog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdUtil {

    private Context mContext;
    private static GALog logger = new GALog(SdUtil.class);

    public SdUtil(Context context){
        mContext=context;
    }

    /**
     * 删除指定的File
     *
     * @param file 待删除的文件，可以是文件，也可以目录
     */
    public static void delete(File file) {
        // Deletion is depth-first: children go before their directory, because File.delete fails
        // on a non-empty directory. Results of delete are ignored, so a child that can't be
        // removed silently leaves its parents in place. A path that is neither a file nor a
        // directory, such as a missing one, is left alone.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory can't be listed. In that case the
            // directory is deleted directly, as if it were empty.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
                file.delete();
            }
        }
    }


    /**
     * 从sd卡上读取文件
     *
     * @param path 文件路径
     * @return 文件内容字符串
     */
    public static synchronized String getFileFromSd(String path) {
        // A missing file yields null. When storage is not mounted or reading fails, the method
        // returns the bytes read so far as a String, which is empty if nothing was read.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fis = null;

        // 判断是否有存储卡（手机外部存储）有的话，开始读取，无的话不读取
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // The file is read in 1024-byte chunks until read returns -1.
                while (-1 != (len = fis.read(buffer))) {
                    arrayOutputStream.write(buffer, 0, len);
                }
            } catch (FileNotFoundException e) {
                logger.debug(e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            logger.debug("no sd card");
        }
        return new String(arrayOutputStream.toByteArray());
    }

    /**
     * Lines are joined without their line breaks, so a file holding "a", a newline and "b" comes
     * back as "ab". On any failure, including an asset that can't be opened, the text gathered so
     * far is returned. It starts as "", so this method never returns null.
     */
    public static String getFromAssets(Context ctx, String fileName) {
        String s = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(ctx.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                s += line;
            logger.debug("assets 读取：" + s);
        } catch (Exception e) {
            logger.debug("assets 读取出错：" + (e != null ? e.getMessage() : "null"));
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Returns null only when the asset can't be opened. Otherwise inputStreamToString reads the
     * whole asset, keeping its line breaks, and closes the stream.
     */
    public static String getFromAssets2(Context context, String filename) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream == null) {
            return null;
        }
        return inputStreamToString(inputStream);
    }

    /**
     * The stream is read in 2048-byte chunks until read returns -1, and the bytes are decoded with
     * the platform default charset.
     */
    public static String inputStreamToString(InputStream inputStream) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[2048];
            int len = 0;
            while (-1 != (len = inputStream.read(buffer))) {
                arrayOutputStream.write(buffer, 0, len);
            }
            // The stream is closed in every case. When an exception is thrown, the bytes read so
            // far are returned.
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String(arrayOutputStream.toByteArray());
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDCardAvailable() {
        // Returns true only for the MEDIA_MOUNTED state, so storage mounted read-only reports
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * unZip:解压缩单个zip包 zipFile_path是zip文件全路径，outPut_path是解压到当前目录
     *
     * @param zipFile_path :绝对路径
     * @param outPut_path  :绝对路径
     */
    public static void unZipFiles(String zipFile_path, String outPut_path) throws IOException {
        // Delegates to the File overload, which also deletes the archive after a full extraction.
        unZipFiles(new File(zipFile_path), outPut_path);
    }

    /**
     * 写json字符串到sd卡
     *
     * @param path     要存储的文件路径
     * @param jsonInfo 要存储的字符串
     * @return 返回true：表示存储成功。否则存储失败
     */
    @Deprecated
    public static synchronized boolean writeJsonToSD(String path, String jsonInfo) {
        // An existing file is deleted first, and parent directories are requested in both
        // branches. The mkdirs result is ignored, so a missing directory shows up as
        // FileNotFoundException from the stream and the method returns false.
        FileOutputStream os = null;
        File f = new File(path);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        } else {
            f.delete();
            f.getParentFile().mkdirs();
        }
        try {
            os = new FileOutputStream(path);
            os.write(jsonInfo.getBytes());
        } catch (FileNotFoundException e) {
            logger.debug("写入SD失败：" + e.getMessage());
            return false;
        } catch (IOException e) {
            logger.debug("写入SD失败：" + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The success log line contains the entire written text.
        logger.debug("写入SD成功：" + jsonInfo);
        return true;
    }

    /**
     * 写json字符串到sd卡
     *
     * @param path     要存储的文件路径
     * @param jsonInfo 要存储的字符串
     * @return 返回true：表示存储成功。否则存储失败
     */
    public static synchronized boolean writeJsonToSD2(String path, String jsonInfo) {
        // Unlike writeJsonToSD, an existing path is removed with delete, so a directory at that
        // path is removed together with its contents. Any exception inside the try is caught and
        // turned into false, including a NullPointerException from a null jsonInfo.
        BufferedWriter bw = null;
        File f = new File(path);
        if (f.exists()) {
            delete(f);
        }
        f.getParentFile().mkdirs();
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
            bw.write(jsonInfo);
            // The writer is closed before true is returned, so a flush failure inside close
            // makes the method return false.
            bw.close();
            return true;
        } catch (Exception e) {
            logger.debug("写入SD卡失败：" + e.getMessage());
            e.printStackTrace();
        } finally {
            // After a successful close this second close has no effect, because closing an already
            // closed BufferedWriter does nothing.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    logger.debug(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Extracts every entry under outPut_path, creating directories as needed, and then deletes the
     * archive. If an entry resolves outside the output directory, IOException is thrown. Entries
     * written before that one stay on disk, and the archive is kept. Example: with output /data/x,
     * the entry "../y" resolves to /data/y, fails the check below and throws.
     */
    public static void unZipFiles(File zipFile, String outPut_path) throws IOException {


        File outPutFile = new File(outPut_path);
        if (!outPutFile.exists()) {
            outPutFile.mkdirs();
        }
        int version = android.os.Build.VERSION.SDK_INT;

        // The path is made canonical so that ".." and symbolic links are resolved before the
        // prefix comparison.
        String outPutCanonicalPath = outPutFile.getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();

            InputStream in = zip.getInputStream(entry);
            // Any "*" in the joined path is replaced with "/".
            String outPath = (outPut_path + File.separator + zipEntryName).replaceAll("\\*", "/");

            String entryCanonicalPath = new File(outPath).getCanonicalPath();
            if (!entryCanonicalPath.equals(outPutCanonicalPath)
                    && !entryCanonicalPath.startsWith(outPutCanonicalPath + File.separator)) {
                in.close();
                zip.close();
                throw new IOException("zip entry is outside of the target directory: " + zipEntryName);
            }

            // 判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!file.exists()) {
                file.mkdirs();
            }
            // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
            if (new File(outPath).isDirectory()) {
                in.close();
                continue;
            }


            // An existing file at outPath is overwritten.
            OutputStream out = new FileOutputStream(outPath);
            try {
                byte[] buf1 = new byte[1024];
                int len;
                // Copying stops when read returns 0 or less. Both streams are closed even if a
                // write fails.
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        } finally {
            zip.close();
        }
        // This is reached only if every entry was handled without an exception. A failed delete is
        // only logged.
        boolean delete = zipFile.delete();
        logger.debug("解压成功后删除zip文件：" + zipFile.getPath() + " ,删除成功?:" + delete);
    }

    /**
     * 获取指定目录的指定后缀的File
     *
     * @param dir    指定目录
     * @param suffix 文件后缀
     */
    public static List<File> getFileFromSd(String dir, String suffix) {
        // Only direct children are checked, with no recursion. A directory whose name ends with
        // the suffix is included as well.
        List<File> files = new ArrayList<File>();
        File path = new File(dir);
        // listFiles returns null for a missing or unreadable directory, in which case an empty
        // list is returned.
        File[] listFiles = path.listFiles();
        if (listFiles == null) {
            return files;
        }
        for (File file : listFiles) {
            if (file.getName().endsWith(suffix)) {
                files.add(file);
            }
        }
        return files;
    }
}
