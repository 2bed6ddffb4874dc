/*
 * A fixed-size view that draws a stroked ring centred in its bounds, with an optional line of text
 * centred inside it. The constructor starts from built-in defaults for ring colour, ring width,
 * text colour and text size, then lets XML attributes override them. onDraw reuses a single Paint
 * for both the ring and the text. onMeasure uses 100 pixels on any axis whose size is not exact,
 * and setText swaps the text and redraws.
 */
package com.wm.priberix.views.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.obvotec.intl.R;

public class CircleNumView extends View {

    /**
     * Opaque colour as ARGB; the text colour below uses the same default.
     */
    private int ringColor = 0xFFFF4081;
    private int ringWidth = 5;

    /**
     * Null until set by the XML attribute or setText; while it is null, onDraw draws only the
     * ring.
     */
    private String text;
    private int textColor = 0xFFFF4081;
    private int textSize = 30;

    private Paint paint;

    public CircleNumView(Context context) {
        this(context, null);
    }

    public CircleNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // COMPLEX_UNIT_PX leaves the value unchanged, so both defaults stay raw pixel counts of 5
        // and 30.
        ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ringWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, dm);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleNumView, defStyle, 0);
        // Only attributes actually present in the XML appear in this loop, so any that are missing
        // keep the defaults set above.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            // 索引按 CircleNumView 样式属性的顺序
            switch (index) {
                case 0:
                    ringColor = a.getColor(index, ringColor);
                    break;
                case 1:
                    ringWidth = a.getDimensionPixelSize(index, ringWidth);
                    break;
                case 2:
                    text = a.getString(index);
                    break;
                case 3:
                    textColor = a.getColor(index, textColor);
                    break;
                case 4:
                    textSize = a.getDimensionPixelSize(index, textSize);
                    break;
            }
        }
        // The TypedArray is released once all values have been copied into fields.
        a.recycle();

        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int centerx = getWidth() / 2;
        final int centery = getHeight() / 2;
        final int min = centerx < centery ? centerx : centery;

        // The stroke is centred on the circle path, so half the ring width is taken off the radius
        // to keep the stroke roughly inside the view. For example, in a 100x100 view with width 5,
        // min is 50 and the radius is 50 - 2 = 48.
        final int radius = min - ringWidth / 2;
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);

        canvas.drawCircle(centerx, centery, radius, paint);

        final Rect rect = new Rect(0, 0, getWidth(), getHeight());
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Places the glyph box midway between the view's top and bottom. For example, with a
        // height of 100, fontMetrics.top = -30 and fontMetrics.bottom = 8, the baseline is (100 -
        // 8 + 30) / 2 = 61, so the text spans 31 to 69 around the centre line at 50.
        final int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        // CENTER alignment makes the x passed to drawText the horizontal middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);
        if (text != null) {
            canvas.drawText(text, rect.centerX(), baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        // EXACTLY covers fixed sizes and match_parent. For wrap_content or an unspecified mode the
        // view takes 100 pixels, whatever size the parent offers.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = 100;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = 100;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A null value hides the text on the next draw; invalidate schedules that redraw.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
