package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the jPCT-AE 3D engine's Loader (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. It reads no model format: a stream that holds data gives an empty model to animate,
 * an empty or unreadable one gives null.
 */
public class Loader {

    public static Object3D loadSerializedObject(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                total += n;
            }
            return total > 0 ? new Object3D() : null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
