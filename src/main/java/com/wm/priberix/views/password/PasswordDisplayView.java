/*
 * Draws a six-cell password box: a white-filled rounded outline with vertical dividers, and a mask
 * dot in each filled cell. The digits live in an array where an empty string means an empty cell.
 * addDigit fills the first empty slot, deleteLast empties the last filled one, and clear empties
 * all; each then calls invalidate to redraw. onSizeChanged rebuilds the border path that onDraw
 * strokes. onMeasure enforces a default height.
 */
package com.wm.priberix.views.password;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

public class PasswordDisplayView extends View {

    /**
     * Drawn in every cell; empty cells get it at alpha 0 so it does not show.
     */
    private String maskChar = "●";

    /**
     * The array length sets the cell count, and all widths and dividers derive from it.
     */
    private String[] passwordDigits = new String[]{"", "", "", "", "", ""};

    private int viewHeight;

    private Path borderPath;

    private RectF contentRect;

    private float textSize;

    private Paint fillPaint;

    private Paint borderPaint;

    private Paint textPaint;

    public PasswordDisplayView(Context context) {
        this(context, null);
    }

    public PasswordDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        viewHeight = resources.getDimensionPixelOffset(R.dimen.default_pwd_view_height);
        textSize = resources.getDimensionPixelOffset(R.dimen.text_lv20);
        borderPath = new Path();
        contentRect = new RectF();
        int whiteSmoke = 0xffdddddd;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(whiteSmoke);
        borderPaint.setStyle(Paint.Style.STROKE);
        int strokeWidth = AndroidUtil.dp2px(context, 1);
        borderPaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        int blackBean = 0xff222222;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(blackBean);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    /**
     * With six cells, five dividers sit at left + i × width/6; for a width of 300 they fall 50,
     * 100, 150, 200 and 250 px from the left edge.
     */
    private void buildDividers() {
        RectF rect = contentRect;
        float cellWidth = rect.width() / passwordDigits.length;
        for (int i = 1; i < passwordDigits.length; i++) {
            float lineXPosition = rect.left + i * cellWidth;
            borderPath.moveTo(lineXPosition, rect.top);
            borderPath.lineTo(lineXPosition, rect.bottom);
        }
    }

    private void layoutBorder() {
        int width = getWidth();
        int height = getHeight();
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                width - getPaddingRight(),
                height - getPaddingBottom());
        borderPath.reset();
        // Corner radius is 12 px on both axes, not scaled by density.
        borderPath.addRoundRect(contentRect, 12, 12, Path.Direction.CW);
        buildDividers();
    }


    /**
     * Digits are filled in order, so slots never have gaps. When all six are filled, the loop
     * reaches the last slot and overwrites it: adding "7" to a full box replaces the sixth digit.
     */
    public void addDigit(String digit) {
        int length = passwordDigits.length;
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(passwordDigits[i])) {
                passwordDigits[i] = digit;
                break;
            } else if (i == length - 1 && !TextUtils.isEmpty(passwordDigits[i])) {
                passwordDigits[i] = digit;
            }
        }
        invalidate();
    }

    /**
     * Clears the last filled slot; on an empty box it changes nothing but still redraws.
     */
    public void deleteLast() {
        int length = passwordDigits.length;
        for (int i = length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(passwordDigits[i])) {
                passwordDigits[i] = "";
                break;
            }
        }
        invalidate();
    }

    /**
     * Checking only the last slot is enough because slots fill from the front.
     */
    public boolean isFull() {
        return !TextUtils.isEmpty(passwordDigits[passwordDigits.length - 1]);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getPasswordResult());
    }

    public void clear() {
        int length = passwordDigits.length;
        for (int i = length - 1; i >= 0; i--) {
            passwordDigits[i] = "";
        }
        invalidate();
    }

    /**
     * Returns a copy, so callers cannot change the stored slots.
     */
    public String[] getPassword() {
        return passwordDigits.clone();
    }

    public String getPasswordResult() {
        String[] result = passwordDigits.clone();
        StringBuilder builder = new StringBuilder();
        for (String s : result) {
            builder.append(s);
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(borderPath, fillPaint);
        canvas.drawPath(borderPath, borderPaint);
        drawDigits(canvas);
    }

    private void drawDigits(Canvas canvas) {
        float width = contentRect.width();
        float cellWidth = width / passwordDigits.length;
        float textAreaHeight = textPaint.descent() - textPaint.ascent();
        // Offsets the text so the glyph's box is centred: with ascent −20 and descent 5, the
        // height is 25 and the offset is 7.5. The drawing y is then centerY + 11.25 − 1.5 − 6 =
        // centerY + 3.75.
        float baseline = textAreaHeight / 2 - textPaint.descent();

        int length = passwordDigits.length;
        for (int i = 0; i < length; i++) {
            final float left = this.contentRect.left + i * cellWidth;
            canvas.save();
            // Moving the canvas to the cell's left edge lets every cell draw its text at
            // cellWidth/2, which the centre text alignment turns into the cell's middle.
            canvas.translate(left, 0);
            textPaint.setAlpha(TextUtils.isEmpty(passwordDigits[i]) ? 0x00 : 0xff);
            canvas.drawText(maskChar, cellWidth / 2, this.contentRect.centerY() + baseline * 3 / 2 - baseline / 5.f - 6, textPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is adjusted. An exact height of 40 against a default of 48 becomes 48.
        // Other modes keep their mode but take the default height as the size.
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = viewHeight;
        if (specMode == MeasureSpec.EXACTLY) {
            size = Math.max(specSize, size);
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(size, specMode);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The border path depends on the view size, so it is empty until the first size change and
        // rebuilt after each one.
        layoutBorder();
    }
}
