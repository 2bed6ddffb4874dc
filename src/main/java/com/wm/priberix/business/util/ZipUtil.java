/*
 * Compresses one file into a zip archive with normal deflate, adding AES-256 encryption when a
 * password is given.
 */
package com.wm.priberix.business.util;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ZipUtil {

    /**
     * ZIP加密压缩
     */
    public static void zipWithPassword(String targetFile, String zipFile, String password) throws ZipException {
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        // A null or empty password leaves the entry unencrypted.
        if (!TextUtils.isEmpty(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            zipParameters.setPassword(password);
        }

        // Failures while opening or writing the archive surface as ZipException to the caller.
        ZipFile archive = new ZipFile(zipFile);
        archive.addFile(new File(targetFile), zipParameters);
    }
}
