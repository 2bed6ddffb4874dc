package com.wm.priberix.business.util;

import com.priberix.framework.utils.MD5enc;

/**
 * The digest passwords and request signatures are sent with: the MD5 hex of the text, as the
 * framework signs requests.
 */
public class PasswordEncryptUtil {

    public static String encrypt(String text) {
        return MD5enc.MD5_2(text);
    }
}
