/*
 * Abstract rounded progress bar that inflates a subclass layout holding a background layout and an
 * inner progress layout, then sizes and paints them when the view's size changes. The constructor
 * calls the subclass hooks in the order getLayoutId, readAttributes, initViews, so they all run
 * before the subclass's own field initialisers. onSizeChanged asks the subclass to size the
 * background and then paints a pale rounded track and an orange bar. The bar's width is the unit
 * width for max times the progress, capped at max.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.wm.priberix.R;

/**
 * Rounded progress bar: a rounded background layout with a rounded progress bar inside it, inset
 * by the padding. Subclasses give the layout, how wide one unit is, the background size and the
 * inner corner radius.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {

    private final LinearLayout backgroundLayout;
    private final LinearLayout progressLayout;
    private int backgroundWidth;
    private int backgroundHeight;
    private int radius;
    private int padding;
    private float max = 100;
    private float progress;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The corner radius starts at 30 dp and the padding at 0; this class gives neither field a
        // setter.
        radius = (int) dp2px(30);
        padding = 0;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);
        progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
        // Requests an empty attribute list, so the array passed to readAttributes holds no
        // indexes.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[0]);
        readAttributes(attributes, metrics);
        attributes.recycle();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void readAttributes(TypedArray attributes, DisplayMetrics metrics);

    protected abstract float getUnitWidthByMax(float max);

    protected abstract float getUnitWidthByProgress(float progress);

    public abstract void setBackgroundLayoutSize(LinearLayout view);

    protected abstract void setGradientRadius(GradientDrawable gradientDrawable);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs before drawProgress, which reads backgroundHeight to size the bar.
        setBackgroundLayoutSize(backgroundLayout);
        drawProgress();
    }

    private void drawProgress() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFEEEEEE);
        background.setCornerRadius(radius);
        backgroundLayout.setBackground(background);
        backgroundLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(0xFFFF680A);
        setGradientRadius(bar);
        progressLayout.setBackground(bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressLayout.getLayoutParams();
        // Math.min keeps the bar from exceeding max units, and the float product is truncated to
        // whole pixels.
        params.width = (int) (getUnitWidthByMax(max) * Math.min(progress, max));
        // The bar fills the background's height minus the padding at the top and bottom.
        params.height = backgroundHeight - padding * 2;
        progressLayout.setLayoutParams(params);
    }

    protected int getBackgroundWidth() {
        return backgroundWidth;
    }

    protected void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    protected void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    protected int getRadius() {
        return radius;
    }

    protected int getPadding() {
        return padding;
    }

    /**
     * Scales dp by the display density without rounding.
     */
    protected float dp2px(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
