package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;

import java.util.Map;

/**
 * Stand-in for the scan engine's scanner (bqcscanservice "f", obfuscated names kept as the code
 * calls them; the engine is not served). See {@link com.alipay.mobile.bqcscanservice.i.c_2}.
 * Scan types are the engine's type names (String).
 */
public abstract class f {

    /** Sets the engine logger, which {@link e#a(String, String)} writes through. */
    public void a(e.a_2 logger) {
        e.sLogger = logger;
    }

    /** Sets the engine up. */
    public abstract void a(Bundle params);

    /** The camera session. */
    public abstract d_2 e();

    /** Sets the preview surface. */
    public abstract void a(TextureView textureView);

    /** The open camera, or null. */
    public abstract Camera b();

    /** Crops recognition to this part of the preview. */
    public abstract void a(Rect crop);

    /** Turns recognition on or off. */
    public abstract void b(boolean enabled);

    /** Sets the recognition callback; null clears it. */
    public abstract void b(b_2.a_2 callback);

    /** Torch state. */
    public abstract boolean d();

    /** Turns the torch on or off. */
    public abstract void a(boolean torchOn);

    /** Sets the camera zoom. */
    public abstract void a(int zoom);

    /** Registers a recognizer for a scan type with its parameters and callback. */
    public abstract void a(String scanType, Map<String, Object> params, b_2.a_2 callback);

    /** Switches recognition to a scan type. */
    public abstract void a(String scanType);
}
