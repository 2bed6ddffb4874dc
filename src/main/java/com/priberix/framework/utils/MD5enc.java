/*
 * Hashes the UTF-8 bytes of text with MD5 and writes the digest as lower-case hex through the
 * nested HexText, which SHA256Utils also calls.
 */
package com.priberix.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5enc {

    /** The MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String MD5_2(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return HexText.of(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Package-private so that other hashing helpers in this package can reuse it.
     */
    static class HexText {
        static String of(byte[] bytes) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The high nibble is written first. Masking with 0xf drops the sign bits, so byte
                // -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        }
    }
}
