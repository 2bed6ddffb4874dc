package com.threed.jpct.util;

/**
 * Stand-in for a jPCT-AE engine utility (com.threed.jpct.util "b_2", obfuscated name kept as the
 * code calls it; not served): the housekeeping call made after a model load starts. The stand-in
 * engine holds no native buffers, so there is nothing to do.
 */
public class b_2 {

    public static void a() {
    }
}
