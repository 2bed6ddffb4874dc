/*
 * Small static helpers for strings: capitalising, emptiness and digit checks, trimming, and
 * converting between JSON text and maps using org.json for parsing and Gson for output.
 */
package com.priberix.gacommon.base;

import android.text.TextUtils;

import com.priberix.gacommon.log.GALog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GAStringUtils {
    static GALog logger = new GALog(GAStringUtils.class);
    private static final String TAG = GAStringUtils.class.getSimpleName();

    /**
     * Upper-cases only the first character using the default locale: "name" becomes "Name"; null
     * and "" come back unchanged.
     */
    public static String firstToUpper(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }

        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Unlike TextUtils.isEmpty, a string of only whitespace such as "  " also counts as empty.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return str.matches("\\s*");
    }

    /**
     * Accepts only the digits 0 to 9 with no sign or point, and the pattern allows zero digits, so
     * "" passes and "-1" fails.
     */
    public static boolean isNumber(Object str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str.toString()).matches()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNumeric(String str) {
        // An optional minus sign, one or more digits, and an optional "." followed by digits:
        // "1", "12" and "1.2" pass, while "1x2" fails.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null for null or empty input and an empty map when the text is not a JSON object.
     */
    public static HashMap<String, Object> jsonStrToMap(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // getString converts each value to text, so {"a":1} maps a to "1" and nested
                // objects or arrays are stored as their JSON text.
                value = jsonObject.getString(key);
                map.put(key, value);
            }

        } catch (Exception e) {
            logger.debug(e.getMessage());
        }
        return map;
    }

    /**
     * Returns null for a null map rather than the JSON text for null.
     */
    public static String mapToJsonStr(Map<String, Object> kv) {
        if (kv == null) {
            return null;
        } else {
            return new Gson().toJson(kv);
        }
    }



    public static String trim(String str) {
        if (str == null) {
            return null;
        }

        return str.trim();
    }
}
