package com.bradato.ui.widget.ma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradato.ui.R;
import com.bradato.ui.as.tool.ToolScanManager;

/**
 * The layer over the camera preview: the scan frame, the torch button, and the zoom the engine
 * asks for.
 */
public class ToolScanTopView extends RelativeLayout {

    public interface TopViewCallback {
        /**
         * Switches the torch; returns whether it is now on.
         */
        boolean switchTorch();
    }

    private final View scanFrame;
    private final TextView torchButton;
    private TopViewCallback topViewCallback;
    private ToolScanManager scanManager;
    private Activity activity;
    private int curZoomIndex;
    private float cropWidth;

    public ToolScanTopView(Context context) {
        this(context, null);
    }

    public ToolScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tool_scan_top_view, this, true);
        scanFrame = findViewById(R.id.tool_scan_frame);
        torchButton = findViewById(R.id.tool_scan_torch);
        torchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewCallback != null) {
                    boolean on = topViewCallback.switchTorch();
                    torchButton.setSelected(on);
                    torchButton.setText(on ? R.string.tool_scan_torch_off : R.string.tool_scan_torch_on);
                }
            }
        });
    }

    public void setTopViewCallback(TopViewCallback callback) {
        this.topViewCallback = callback;
    }

    public void setScanManager(ToolScanManager scanManager) {
        this.scanManager = scanManager;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The camera preview is on screen: the frame and the torch button show.
     */
    public void onPreviewShown() {
        scanFrame.setVisibility(VISIBLE);
        torchButton.setVisibility(VISIBLE);
    }

    /**
     * Recognition starts inside the frame.
     */
    public void onScanStart() {
        scanFrame.setVisibility(VISIBLE);
    }

    /**
     * The part of the preview inside the scan frame. The camera's preview is landscape while the
     * screen is portrait, so the frame's x and y swap and scale to the preview size; without a
     * camera the frame is given in view coordinates.
     */
    public Rect getScanRect(Camera camera, int previewWidth, int previewHeight) {
        Rect frame = new Rect(scanFrame.getLeft(), scanFrame.getTop(), scanFrame.getRight(), scanFrame.getBottom());
        cropWidth = frame.width();
        if (camera == null || previewWidth <= 0 || previewHeight <= 0) {
            return frame;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        float scaleX = size.width / (float) previewHeight;
        float scaleY = size.height / (float) previewWidth;
        return new Rect((int) (frame.top * scaleX), (int) (frame.left * scaleY),
                (int) (frame.bottom * scaleX), (int) (frame.right * scaleY));
    }

    /**
     * Width of the scan frame on screen, known once {@link #getScanRect} has run.
     */
    public float getCropWidth() {
        return cropWidth;
    }

    /**
     * The engine saw a code too small to read and asks to zoom in by this rate.
     */
    public void onZoomRate(float rate) {
        if (scanManager != null) {
            scanManager.startAutoZoom(rate, curZoomIndex);
        }
    }

    /**
     * The zoom step the camera is at now.
     */
    public void onZoomIndex(int zoomIndex) {
        curZoomIndex = zoomIndex;
    }

    public void onDestroy() {
        topViewCallback = null;
        scanManager = null;
        activity = null;
    }
}
