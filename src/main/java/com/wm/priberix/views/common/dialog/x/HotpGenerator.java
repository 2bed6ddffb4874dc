/*
 * Turns a secret string and a 64-bit moving factor into a number from 0 to 9999 by computing
 * HMAC-SHA1 over the factor and truncating the digest.
 */
package com.wm.priberix.views.common.dialog.x;

import com.priberix.framework.utils.DMLog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HotpGenerator  {

    /**
     * 生成随机数Hotp
     * @param secret - 密钥
     * @param movingFactor - 可以是任意值，时间，设备号
     * @return Hotp
     */
    public static int generateHotp(String secret, long movingFactor) {
        DMLog.forceLog("time:"+movingFactor);
        byte[] key = secret.getBytes();
        byte[] text = new byte[8];

        // Writes the factor big-endian: the loop fills from the last byte, so a factor of 258
        // gives the bytes 0,0,0,0,0,0,1,2.
        for (int i = text.length - 1; i >= 0; i--) {
            text[i] = (byte) (movingFactor & 0xff);
            movingFactor >>>= 8;
        }
        final String algorithm = "HmacSHA1";
        SecretKeySpec signKey = new SecretKeySpec(key, algorithm);
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signKey);
            byte[] hmacText = mac.doFinal(text);
            // The low four bits of the last digest byte choose where to read; a SHA-1 digest is 20
            // bytes, so an offset of at most 15 keeps the four bytes read, up to index 18, in
            // range.
            int offset = hmacText[hmacText.length - 1] & 0xf;
            long truncatedHash = 0;
            for (int i = 0; i < 4; ++i) {
                truncatedHash <<= 8;
                truncatedHash |= (hmacText[offset + i] & 0xff);
            }
            // 防止生成负数
            truncatedHash &= 0x7FFFFFFF;
            // 控制在4位数
            truncatedHash = truncatedHash % 10000;
            DMLog.forceLog("truncatedHash:"+truncatedHash);
            return (int) truncatedHash;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            DMLog.forceLog("Exception:"+e.getMessage());
            return 0;
        }
    }

}
