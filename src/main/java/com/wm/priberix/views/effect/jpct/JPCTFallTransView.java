/*
 * Hosts a full-size GLSurfaceView drawn by a JPCTFallRender and passes type, model path and show
 * state on to it. The GL view asks for an OpenGL ES 2 context and an RGBA 8-bit config with a
 * 16-bit depth buffer. It uses a translucent format and sits on top, so the renderer's zero-alpha
 * clear lets the content behind show through. On detach the renderer is released and both
 * references are dropped, and from then on the setters only store their values.
 */
package com.wm.priberix.views.effect.jpct;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wm.priberix.views.effect.EffectEvent;

public class JPCTFallTransView extends FrameLayout {
    private JPCTFallRender renderer;
    private GLSurfaceView glView;
    private EffectEvent effectEvent = new EffectEvent();
    private String path3ds;//模型路径
    private String type;//效果类型

    public JPCTFallTransView(Context context) {
        super(context);
        setupView(context);
    }

    public JPCTFallTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public JPCTFallTransView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        glView = null;
    }

    private void setupView(Context context) {
        glView = new GLSurfaceView(context);
        glView.setEGLContextClientVersion(2);
        glView.setZOrderOnTop(true);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer = new JPCTFallRender(context);
        // Inside a constructor, type and path3ds are not yet set, so these calls do not run there;
        // the setters configure the renderer afterwards.
        if(!TextUtils.isEmpty(type)) {
            renderer.setType(type);
        }
        if(!TextUtils.isEmpty(path3ds)) {
            renderer.setPath3ds(path3ds);
        }
        glView.setRenderer(renderer);
        // Continuous mode keeps onDrawFrame running every frame, and both the falling motion and
        // the landing check depend on that.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEffectEvent(EffectEvent event) {
        effectEvent = event;
        if(renderer !=null) {
            renderer.setEffectEvent(effectEvent);
        }
    }

    public void setPath3ds(String path3ds) {
        this.path3ds = path3ds;
        if(renderer!=null) {
            renderer.setPath3ds(path3ds);
        }
    }

    /**
     * Call before setPath3ds, since the renderer's load task needs the scene this builds.
     */
    public void setType(String type) {
        this.type = type;
        if(renderer!=null) {
            renderer.setType(type);
        }
    }
}
