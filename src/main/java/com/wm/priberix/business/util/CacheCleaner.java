/*
 * Measures and empties the app's cache directories. clearCache and getCacheSize both look at the
 * internal cache directory and, when the context returns one, the external cache directory.
 * Deletion walks each tree with deletePath, which deletes files and recurses into subdirectories,
 * then hands each subdirectory to deleteDir to remove the emptied folder. Size is summed
 * recursively by getFileSize and turned into a short label by formatSize.
 */
package com.wm.priberix.business.util;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    /**
     * 清除缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // Clears the contents of the internal cache directory and, when available, the external
        // cache directory. The directories themselves stay.
        deletePath(context.getCacheDir().toString());
        // getExternalCacheDir can return null, for example when shared storage is not mounted, so
        // the external directory is cleared only when present.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deletePath(externalCacheDir.toString());
        }
    }

    /**
     * 获取缓存文件大小
     *
     * @param context
     */
    public static String getCacheSize(Context context) {
        // Covers the same two directories that clearCache empties.
        long size = getDirSize(context.getCacheDir().toString());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getDirSize(externalCacheDir.toString());
        }
        return formatSize(size);
    }

    /**
     * 删除目录所有文件
     *
     * @param dirPath
     */
    private static boolean deletePath(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return false;
        }
        // A missing path or a plain file returns false at once; the directory passed in is never
        // deleted, only its contents.
        if (!file.isDirectory()) {
            return false;
        }
        String[] childNames = file.list();
        File child = null;
        boolean foundSubdir = false;
        for (int i = 0; i < childNames.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (dirPath.endsWith(File.separator)) {
                child = new File(dirPath + childNames[i]);
            } else {
                child = new File(dirPath + File.separator + childNames[i]);
            }
            if (child.isFile())
                child.delete();
            if (child.isDirectory()) {
                // The subdirectory is emptied first because File.delete only removes an empty
                // directory; deleteDir then deletes the folder itself.
                deletePath(dirPath + File.separator + childNames[i]);
                deleteDir(dirPath + File.separator + childNames[i]);
                foundSubdir = true;
            }
        }
        // Reports only whether a subdirectory was found, not whether deletions succeeded; the
        // callers here ignore it.
        return foundSubdir;
    }


    /**
     * 删除目录
     *
     * @param dirPath
     */
    private static void deleteDir(String dirPath) {
        try {
            deletePath(dirPath);
            String filePath = dirPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件或文件夹大小
     *
     * @param dirPath
     */
    private static long getDirSize(String dirPath) {
        File file = new File(dirPath);
        return getFileSize(file);
    }


    /**
     * 获取文件或文件夹大小
     *
     * @param file
     */
    private static long getFileSize(File file) {
        long size = 0;
        try {
            // Unreadable files and directories count as zero, and so does a null listFiles result.
            if (file.canRead()) {
                if (file.isDirectory()) {
                    File flist[] = file.listFiles();
                    if (flist != null) {
                        for (int i = 0; i < flist.length; i++) {
                            size = size + getFileSize(flist[i]);
                        }
                    }
                } else {
                    size = file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化大小
     */
    private static String formatSize(long size) {
        // Units are 1024-based. Example: 1,572,864 bytes is 1.5 × 1024², giving "1.5 MB"; 200 MB
        // shows as "200 MB" because values over 100 drop the decimal.
        if (size >= 1024 * 1024 * 1024) {
            float formatSize = 1024 * 1024 * 1024;
            return String.format("%.1f GB", size / formatSize);
        }
        if (size >= 1024 * 1024) {
            float formatSize = 1024 * 1024;
            if (size / formatSize > 100) {
                return String.format("%.0f MB", size / formatSize);
            } else {
                return String.format("%.1f MB", size / formatSize);
            }
        }
        if (size >= 1024) {
            float formatSize = 1024;
            if (size / formatSize > 100) {
                return String.format("%.0f K", size / formatSize);
            } else {
                return String.format("%.1f K", size / formatSize);
            }
        }
        // Anything under 1024 bytes, including zero, gets this fixed label.
        return "0.00K";
    }
}
