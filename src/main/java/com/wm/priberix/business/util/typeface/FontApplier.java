/*
 * Loads one typeface per instance from an asset path, then applies it, with optional fake bold, to
 * TextViews.
 */
package com.wm.priberix.business.util.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体设置
 */
public class FontApplier {
    private Typeface typeface;
    private Context context;

    public FontApplier(Context context, String fontPath) {
        // The context must be set before loadTypeface runs, because that method reads assets
        // through it.
        this.context = context;
        typeface = loadTypeface(fontPath);
    }

    /**
     * A null path gives Typeface.DEFAULT instead of reading an asset.
     */
    public Typeface loadTypeface(String fontPath) {
        if (fontPath == null) {
            return Typeface.DEFAULT;
        }

        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public void applyTypeface(TextView view, boolean isBold) {
        view.setTypeface(typeface);
        setBold(view, isBold);
    }

    public void setBold(TextView textview,boolean isBold){
        textview.getPaint().setFakeBoldText(isBold);
    }
}
