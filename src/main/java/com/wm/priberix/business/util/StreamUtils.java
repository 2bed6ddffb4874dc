package com.wm.priberix.business.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * Closes closeable if it is not null, ignoring an error while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
