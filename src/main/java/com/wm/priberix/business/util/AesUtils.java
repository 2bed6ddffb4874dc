/*
 * Encrypts and decrypts raw byte arrays with AES in ECB mode without padding, and returns null
 * instead of throwing when the key, the input length or the cipher setup is rejected.
 */
package com.wm.priberix.business.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加密解密工具类
 */
public final class AesUtils {


    /**
     *
     * @param value 带解密数据
     * @param key 秘钥
     */
    public static byte[] decrypt(byte[] value, byte[] key) {
        // With NoPadding, value must be a whole number of 16-byte blocks and the output has the
        // same length; the key must be 16, 24 or 32 bytes, and any other length ends in the null
        // return.
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(value);
            return decrypted;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *
     * @param value 待加密数据
     * @param key 秘钥
     */
    public static byte[] encrypt(byte[] value, byte[] key) {
        // Works the same way as decrypt, so a null return marks any failure and callers must check
        // it before using the result.
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(value);
            return encrypted;
        } catch (Exception e) {
            return null;
        }

    }
}
