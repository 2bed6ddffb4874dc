package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan engine's log helper (bqcscanservice "e", obfuscated name kept as the code
 * calls it; the engine is not served): writes through the logger handed to the scanner, if any.
 */
public class e {
    static volatile a_2 sLogger;

    /** The logger the app hands to the scanner. */
    public interface a_2 {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg, Throwable throwable);
    }

    public static void a(String tag, String msg) {
        a_2 logger = sLogger;
        if (logger != null) {
            logger.d(tag, msg);
        }
    }
}
