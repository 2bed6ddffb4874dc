/*
 * Groups stateless text helpers: blank checks, regex-based input checks, tolerant number parsing,
 * two-decimal price text, time text in UTC+8, random tokens, padding and joining, URL query
 * parsing and appending, clipboard writing and SQLite quoting. Most helpers treat null or blank
 * input as empty and return "", 0 or false instead of throwing. isEmpty is the blank test that
 * other utilities here rely on. The validators trim their input first, except nameInRules and
 * checkBankCardCvv.
 */
package com.priberix.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: emptiness, number and price formats, input rules, url params.
 */
public class StringUtil {

    /**
     * Prefix that formatStringForRMBStyle adds, and only to numeric results.
     */
    private static final String CURRENCY = "$";
    /**
     * 36 symbols, so each character of getRandomString carries about 5.17 bits.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Accepts exactly 8 or 11 digits with no separators; "1234-5678" fails because the whole text
     * must match.
     */
    private static final Pattern PHONE = Pattern.compile("\\d{8}|\\d{11}");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Allows an optional leading minus and a decimal part, but no plus sign, exponent or trailing
     * dot: "-3.5" passes, while "3." and "1e5" fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern CVV = Pattern.compile("\\d{3}");
    /** letters (any script), digits, underscore and inner spaces */
    private static final Pattern NAME_RULES = Pattern.compile("[\\p{L}\\p{N}_]([\\p{L}\\p{N}_ ]*[\\p{L}\\p{N}_])?");
    /** letters (any script) with single spaces, dots or middle dots between words */
    private static final Pattern REAL_NAME = Pattern.compile("\\p{L}+([ .·]\\p{L}+)*");

    /** null, "" and blank text count as empty */
    public static boolean isEmpty(String str) {
        // Trimming makes whitespace-only text empty. trim removes only characters up to U+0020, so
        // a full-width space still counts as content.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str.trim()).matches();
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isRealName(String name) {
        return name != null && REAL_NAME.matcher(name.trim()).matches();
    }

    public static boolean nameInRules(String name) {
        // There is no trim here, so a leading or trailing space fails, because the pattern forbids
        // spaces at either end.
        return name != null && NAME_RULES.matcher(name).matches();
    }

    public static boolean checkBankCardCvv(String cvv) {
        return cvv != null && CVV.matcher(cvv).matches();
    }

    /** Masks the middle of a phone number: 11 digits keep 3 + 4, shorter ones keep the last 4. */
    public static String hidePhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        // The length is taken before any trim. For example, "13812345678" gives "138****5678",
        // "12345678" gives "****5678", and text of 4 characters or fewer comes back unchanged.
        int len = phone.length();
        if (len >= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(len - 4);
        }
        if (len > 4) {
            return "****" + phone.substring(len - 4);
        }
        return phone;
    }

    public static double StringToDouble(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            // Accepts anything Double.parseDouble accepts, such as "1e3", so it is looser than
            // isNumeric.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getIntValue(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "12.5" -> "$12.50"; text that is not a number is returned as is. */
    public static String formatStringForRMBStyle(String price) {
        if (isEmpty(price)) {
            return "";
        }
        String value = formatStringForRMBStyleWithoutSymbol(price);
        // The result without a symbol is numeric only when the input was, so non-numbers get no
        // currency prefix.
        return isNumeric(value) ? CURRENCY + value : value;
    }

    /** "12.5" -> "12.50"; text that is not a number is returned as is. */
    public static String formatStringForRMBStyleWithoutSymbol(String price) {
        if (isEmpty(price)) {
            return "";
        }
        if (!isNumeric(price)) {
            return price;
        }
        // Rounds half-up on the exact decimal: "2.345" becomes "2.35" and "-1" becomes "-1.00".
        return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String get2Decimals(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to "2.68".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in cents (fen) as a text with 2 decimals: 1250 -> "12.50". */
    public static String get2DecimalsWithFen(long fen) {
        // movePointLeft(2) divides exactly and setScale pads to two places; for example 5 gives
        // "0.05" and -150 gives "-1.50".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A time (milliseconds, or "yyyy-MM-dd HH:mm:ss" text) as "yyyy.MM.dd HH:mm" in UTC+8; text
     * that is neither is returned as is.
     */
    public static String getAllformatTime8(String time) {
        if (isEmpty(time)) {
            return "";
        }
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        out.setTimeZone(zone);
        String text = time.trim();
        try {
            // Text of digits only is read as epoch milliseconds; for example "0" becomes
            // "1970.01.01 08:00".
            if (text.matches("\\d+")) {
                return out.format(new Date(Long.parseLong(text)));
            }
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            in.setTimeZone(zone);
            // The input text is also read as UTC+8, so a valid time is only reformatted, not
            // shifted.
            return out.format(in.parse(text));
        } catch (Exception e) {
            // Any failure, including a number too large for a long, returns the caller's text
            // without trimming.
            return time;
        }
    }

    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        // Each index is drawn uniformly from SecureRandom. A length of 0 gives "".
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String leftPad(String str, int size, String pad) {
        String value = str == null ? "" : str;
        if (pad == null || pad.isEmpty()) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        // Whole copies of pad are appended until the text is long enough, then the excess is cut.
        // For example, ("7", 4, "ab") builds "abab", cuts it to "aba" and returns "aba7". Text
        // already at or above size is returned without padding.
        while (sb.length() + value.length() < size) {
            sb.append(pad);
        }
        sb.setLength(Math.max(0, size - value.length()));
        return sb + value;
    }

    public static String list2String(List<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            // A separator is added only once something has been written, so leading empty items
            // collapse: ["", "b"] joins as "b". Null items appear as "null".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** The query params of a url, decoded. */
    public static HashMap<String, String> getURLparams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        // Without '?' the whole text is treated as the query, so "a=1&b=2" parses directly; any
        // '#' fragment is cut off before splitting.
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits a pair, so "k=a=b" maps k to "a=b". A key without '=' maps
            // to "", and a repeated key keeps its last value.
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            // URLDecoder turns '+' into a space. A malformed escape such as "%zz" makes it throw,
            // and the raw text is kept.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Adds the page store and vender ids to an app url. */
    public static String appendForwardStoreInfo(String url, String storeId, String venderId) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        // The first parameter starts with '?' unless the URL already has a query. Once storeId is
        // added, the next parameter must use '&'.
        char sep = url.contains("?") ? '&' : '?';
        if (!isEmpty(storeId)) {
            sb.append(sep).append("pageStoreId=").append(storeId);
            sep = '&';
        }
        if (!isEmpty(venderId)) {
            sb.append(sep).append("pageVenderId=").append(venderId);
        }
        return sb.toString();
    }

    public static void setTextToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** Escapes a value for a quoted SQLite literal. */
    public static String sqliteEscape(String keyWord) {
        // Doubling single quotes escapes a value inside SQLite '...' literals; null is returned as
        // null.
        return keyWord == null ? null : keyWord.replace("'", "''");
    }
}
