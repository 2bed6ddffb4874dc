/*
 * Shows the preview as a solid background colour, chosen by facing and open state and tinted by
 * the current filter's colour filter. Taps and long presses go through a GestureDetector and the
 * gesture map to either tap-to-focus on the marker or takePicture. takePicture draws the preview
 * colour into a bitmap of the view's size, applies the filter, and compresses the result to JPEG.
 * It then posts the bytes to every listener on the main thread. open must be called before focus
 * or capture do anything. destroy drops the listeners and any pending posts.
 */
package com.wm.priberix.pages.photo.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wm.priberix.pages.photo.cameraview.controls.Audio;
import com.wm.priberix.pages.photo.cameraview.controls.Facing;
import com.wm.priberix.pages.photo.cameraview.controls.Flash;
import com.wm.priberix.pages.photo.cameraview.controls.Mode;
import com.wm.priberix.pages.photo.cameraview.filter.GpuFilter;
import com.wm.priberix.pages.photo.cameraview.gesture.Gesture;
import com.wm.priberix.pages.photo.cameraview.gesture.GestureAction;
import com.wm.priberix.pages.photo.cameraview.markers.FocusMarker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera preview with picture taking, facing, flash, filter and tap-to-focus settings.
 * Stand-in for the camera device: the preview is a plain surface in the facing's colour, and a
 * taken picture is a JPEG of that surface (with the filter applied) at the view's size.
 */
public class CameraView extends FrameLayout {

    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 960;

    private final List<CameraPictureListener> listeners = new ArrayList<>();
    /**
     * Gestures with no mapping do nothing, and the touch is then left to the FrameLayout.
     */
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    /**
     * Focus-end callbacks and picture deliveries are posted here, so listeners always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector detector;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Mode mode = Mode.PICTURE;
    private Audio audio = Audio.ON;
    private boolean playSounds = true;
    private boolean torchEnabled;
    private boolean opened;
    private GpuFilter filter;
    private FocusMarker focusMarker;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture
                // and report taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onGesture(Gesture.TAP, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onGesture(Gesture.LONG_TAP, e);
            }
        });
        // The camera starts closed, so the first refresh paints the view black.
        refreshPreview();
    }

    private boolean onGesture(Gesture gesture, MotionEvent e) {
        GestureAction action = gestures.get(gesture);
        // Focus needs all three conditions. Without a marker, or while closed, the tap falls
        // through and returns false.
        if (action == GestureAction.AUTO_FOCUS && focusMarker != null && opened) {
            focusMarker.onAutoFocusStart(e.getX(), e.getY());
            // The marker is told focus has ended 600 ms after the tap. The handler reads the field
            // when it runs, so it uses whichever marker is set at that moment.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusMarker.onAutoFocusEnd();
                }
            }, 600);
            return true;
        }
        if (action == GestureAction.TAKE_PICTURE) {
            takePicture();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first. The view's own handling runs only if the detector did
        // not use it.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
    }

    public void setAutoFocusMarker(FocusMarker marker) {
        this.focusMarker = marker;
        // marker must not be null, because it is attached to this view right away.
        marker.onAttach(getContext(), this);
    }

    public void addCameraListener(CameraPictureListener listener) {
        listeners.add(listener);
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
        // Facing, filter, open and close each repaint at once, because the preview colour depends
        // on all of them.
        refreshPreview();
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setTorchEnabled(boolean enabled) {
        this.torchEnabled = enabled;
    }

    public void setFilter(GpuFilter filter) {
        this.filter = filter;
        refreshPreview();
    }

    public void open() {
        opened = true;
        refreshPreview();
    }

    public void close() {
        opened = false;
        refreshPreview();
    }

    public void destroy() {
        close();
        listeners.clear();
        // Removing all pending posts drops any focus-end call and any picture not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Surface colour of the stand-in preview: one colour per facing, black while closed. */
    private int previewColor() {
        if (!opened) {
            return Color.BLACK;
        }
        return facing == Facing.FRONT ? Color.rgb(96, 120, 144) : Color.rgb(120, 144, 96);
    }

    private void refreshPreview() {
        // setBackgroundColor installs a colour drawable, and the filter's colour filter is set on
        // that drawable. A null filter clears any earlier tint.
        setBackgroundColor(previewColor());
        if (getBackground() != null) {
            getBackground().setColorFilter(filter != null ? filter.getColorFilter() : null);
        }
    }

    /**
     * Takes a picture of the preview and hands it to the listeners on the main thread; nothing
     * happens while the camera is closed or in video mode.
     */
    public void takePicture() {
        if (!opened || mode != Mode.PICTURE) {
            return;
        }
        // Before layout, the width and height are 0, so the picture falls back to 720 by 960.
        // After layout, for example at 1080 by 1440, the picture uses the view's size.
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(previewColor());
        if (filter != null) {
            // The filter may return a different bitmap. The reported width and height are still
            // the sizes chosen above.
            bitmap = filter.apply(bitmap);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The picture is compressed as JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final PictureResult result = new PictureResult(out.toByteArray(), width, height);
        // Delivery is always posted, even when called on the main thread, so listeners run after
        // takePicture has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Looping over a copy lets a listener add or remove listeners while the picture is
                // being delivered.
                for (CameraPictureListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(result);
                }
            }
        });
    }
}
