/*
 * Draws a header made of a bitmap on top and a white strip of bottomHeight pixels below it,
 * stretching or cropping the bitmap as the view's height changes. setImageBitmap resizes the
 * incoming bitmap once and stores it, and onDraw then maps part of it into the area above the
 * strip. When the parent does not fix a size, onMeasure supplies a default of screen width by
 * imageHeight plus bottomHeight.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.util.ScreenDimens;

public class MemberLifeZoomHeaderView extends View {

    private Rect srcRect;// 图片作为背景，要在矩形区域绘制
    private Rect destRect;// 放大后界面的矩形
    private Paint paint;
    private Bitmap image;
    private int bottomHeight;
    private Rect bottomRect;// 底部空出来的矩形

    /**
     * Read once when the view is created. The initial rectangles, the strip's right edge and the
     * scaled bitmap width all use it.
     */
    private int screenWidth = AndroidUtil.getScreenWidth(getContext());
    private int imageHeight;

    public MemberLifeZoomHeaderView(Context context) {
        this(context, null);
    }

    public MemberLifeZoomHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLifeZoomHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts from screen width plus 50 dp, then passes it through proportionalLength with 405
        // and 220 to get the default image area height; the strip defaults to 70 dp.
        imageHeight = screenWidth + AndroidUtil.dp2px(getContext(), 50);
        imageHeight = ScreenDimens.getInstance().proportionalLength(405, 220, imageHeight);
        bottomHeight = AndroidUtil.dp2px(getContext(), 70);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        srcRect = new Rect(0, 0, screenWidth, imageHeight);
        destRect = new Rect(0, 0, screenWidth, imageHeight);
        bottomRect = new Rect(0, destRect.bottom, screenWidth, destRect.bottom + bottomHeight);
    }

    /**
     * Returns the input unchanged when its height already equals the target, even if its width
     * differs. Otherwise width and height are scaled independently and the aspect ratio is not
     * kept; for example, a 1080x540 bitmap sized to 1080x1080 uses scales 1.0 and 2.0.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
        if (screenHeight == bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleWidth = screenWidth * 1.0f / bitmapWidth;
        float scaleHeight = screenHeight * 1.0f / bitmapHeight;
        matrix.setScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a bitmap, the top area is filled white using srcRect, which still holds its
        // constructor bounds here.
        if (image == null) {
            canvas.drawRect(srcRect, paint);
        } else {
            // offset is how much taller the bitmap plus strip is than the view. If it is positive,
            // that many top rows are skipped and the rest maps 1:1: an image of 400, strip of 140
            // and view of 500 draws rows 40..400 into 360 px. If it is negative, the whole bitmap
            // is stretched: a view of 600 maps 400 rows into 460 px.
            int offset = image.getHeight() + bottomHeight - getHeight();
            srcRect.top = offset < 0 ? 0 : offset;
            srcRect.bottom = image.getHeight();
            destRect.top = 0;
            destRect.left = 0;
            destRect.right = getWidth();
            destRect.bottom = getHeight() - bottomHeight;
            canvas.drawBitmap(image, srcRect, destRect, paint);
        }
        // The strip runs from the bottom of the image area to the view's bottom and is redrawn
        // white on every pass.
        bottomRect.left = 0;
        bottomRect.top = destRect.bottom;
        bottomRect.right = screenWidth;
        bottomRect.bottom = getHeight();
        canvas.drawRect(bottomRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : screenWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : imageHeight + bottomHeight);
    }

    /**
     * Takes dp, not pixels. onDraw recomputes the strip's bounds on each draw, so the new value
     * takes effect there through bottomHeight.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = AndroidUtil.dp2px(getContext(), bottomHeight);
        bottomRect = new Rect(0, destRect.bottom, screenWidth, destRect.bottom + this.bottomHeight);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored and the previous image is kept. postInvalidate lets
        // this be called from a non-UI thread.
        if (bitmap != null && !bitmap.isRecycled()) {
            int screenHeight = ScreenDimens.getInstance().proportionalLength(750, 750, screenWidth);
            image = scaleBitmap(bitmap, screenWidth, screenHeight);
            postInvalidate();
        }
    }
}
