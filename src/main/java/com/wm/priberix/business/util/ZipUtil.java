package com.wm.priberix.business.util;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class ZipUtil {

    /**
     * ZIP加密压缩
     */
    public static void zipWithPassword(String targetFile, String zipFile, String password) throws ZipException {
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(8);
        zipParameters.setCompressionLevel(5);

        if (!TextUtils.isEmpty(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(99);
            zipParameters.setAesKeyStrength(3);
            zipParameters.setPassword(password);
        }

        // Adds the file to the archive at zipFile, creating the archive if it is absent.
        ZipFile zipFile2 = new ZipFile(zipFile);
        zipFile2.addFile(new File(targetFile), zipParameters);
    }
}
