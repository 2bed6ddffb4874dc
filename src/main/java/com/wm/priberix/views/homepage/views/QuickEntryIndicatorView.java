/*
 * Draws a horizontal scroll indicator: a fixed-size rounded track centred in the view, with a
 * shorter thumb that slides along it. The owner passes a fraction to setHorizontalSlidePercentage,
 * which stores it and requests a redraw. onDraw recomputes both rectangles from the current view
 * size on every pass.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;

public class QuickEntryIndicatorView extends View {
    private Paint paint;
    private RectF trackRect;
    private RectF thumbRect;

    private int trackColor;
    private int thumbColor;

    private int trackWidth;// 轨道长度
    private int trackHeight;// 轨道高度
    private int thumbWidth;// 指示块长度
    private int thumbHeight;// 指示块高度
    private int cornerRadius;// 圆角

    /**
     * 0 puts the thumb at the track's left end and 1 at its right end; nothing limits the value to
     * that range.
     */
    private float slidePercentage;// 水平滑动百分比

    public QuickEntryIndicatorView(Context context) {
        super(context);
        initDrawing();
    }

    /**
     * All sizes are converted from dp once, here. The paint is shared by both shapes; onDraw
     * changes its colour between them.
     */
    private void initDrawing() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        trackRect = new RectF();
        thumbRect = new RectF();

        trackColor = getResources().getColor(R.color.color_divider);
        thumbColor = getResources().getColor(R.color.color_005b48);

        trackWidth = AndroidUtil.dp2px(getContext(), 40);
        trackHeight = AndroidUtil.dp2px(getContext(), 3);

        thumbWidth = AndroidUtil.dp2px(getContext(), 12);
        thumbHeight = AndroidUtil.dp2px(getContext(), 3);

        cornerRadius = AndroidUtil.dp2px(getContext(), 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画轨道
        trackRect.left = (getWidth() - trackWidth) * 0.5f;
        // Centred in the view. If the view is narrower than the track, left goes negative and the
        // track overflows by the same amount on each side.
        trackRect.top = (getHeight() - trackHeight) * 0.5f;
        trackRect.right = trackRect.left + trackWidth;
        trackRect.bottom = trackRect.top + trackHeight;

        paint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // 画指示块
        thumbRect.left = trackRect.left + slidePercentage * (trackWidth - thumbWidth);
        // The left edge set above moves across trackWidth - thumbWidth, so at 1 the thumb ends
        // exactly at the track's right end. Example at density 3: track 120px, thumb 36px, and 0.5
        // puts the thumb 42px past the track's left edge.
        thumbRect.top = (getHeight() - thumbHeight) * 0.5f;
        thumbRect.right = thumbRect.left + thumbWidth;
        thumbRect.bottom = thumbRect.top + thumbHeight;

        paint.setColor(thumbColor);
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, paint);
    }

    public void setHorizontalSlidePercentage(float percentage) {
        slidePercentage = percentage;
        // Needed because onDraw only reads slidePercentage; without invalidate the new position
        // would not show until some other redraw.
        invalidate();
    }
}
