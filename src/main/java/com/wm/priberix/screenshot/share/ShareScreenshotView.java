/*
 * Builds a share card that shows a screenshot, a QR code and a title, and renders it off-screen
 * into a Bitmap. Call setData first to fill the three child views, then call getViewBmp, which
 * measures and lays out the card at its natural size and draws it. The view does not have to be
 * attached to a window.
 */
package com.wm.priberix.screenshot.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.utils.BitmapUtil;
import com.wm.priberix.R;

public class ShareScreenshotView extends FrameLayout {
    private final Context context;
    private ImageView qrCodeView;
    private ImageView screenshotView;
    private TextView titleView;
    public ShareScreenshotView(Context context) {
        super(context);
        // initViews runs before the context field is assigned, so it must use its parameter;
        // setData relies on the field, which is set by the time the constructor returns.
        initViews(context);
        this.context = context;
    }



    public void initViews(Context context) {
        // Inflated with attachToRoot false and added explicitly, so the layout's own root becomes
        // the single child.
        View view = LayoutInflater.from(context).inflate(R.layout.share_screemshot_layout, this, false);
        qrCodeView = view.findViewById(R.id.share_screenshot_qr);
        screenshotView = view.findViewById(R.id.share_screenshot_img);
        titleView = view.findViewById(R.id.share_screenshot_title);
        addView(view);
    }

    public Bitmap getViewBmp() {
        return captureView(this);
    }

    public void setData(Bitmap screenshot, String qrCode, String title) {
        screenshotView.setImageBitmap(screenshot);
        Bitmap logoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.qr_share_code_icon);
        // An empty or null qrCode falls back to the default app URL, so a QR code is always drawn,
        // with the bundled icon in its center.
        String targetUrl = TextUtils.isEmpty(qrCode) ? "https://app.store.example/" : qrCode;
        qrCodeView.setImageBitmap(BitmapUtil.createQRCodeWithLogo(targetUrl, logoBmp));
        titleView.setText(title);
    }


    /**
     * 截取view
     */
    public Bitmap captureView(View view) {
        // UNSPECIFIED in both directions lets the content decide the size, so the bitmap matches
        // what the children need rather than any screen or parent bounds.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        return BitmapUtil.convertViewToBitmap(view, getMeasuredWidth(), getMeasuredHeight(), 0, 0);
    }
}
