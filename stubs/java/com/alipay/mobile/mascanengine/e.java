package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan engine's recognition result (mascanengine "e", obfuscated field names kept
 * as the code reads them; the engine is not served): the codes read in one shot.
 */
public class e {
    /** The codes read, first one first. */
    public Code[] a;

    /** One code read. */
    public static class Code {
        /** The code's text. */
        public String b;
    }
}
