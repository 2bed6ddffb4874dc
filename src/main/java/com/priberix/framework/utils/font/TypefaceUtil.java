package com.priberix.framework.utils.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a font from the app's assets to text views.
 */
public class TypefaceUtil {

    private final Typeface typeface;

    /** fontPath: an asset path such as "fonts/Futura-Medium.ttf"; a missing font keeps the default. */
    public TypefaceUtil(Context context, String fontPath) {
        Typeface loaded;
        try {
            loaded = Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (RuntimeException e) {
            loaded = Typeface.DEFAULT;
        }
        typeface = loaded;
    }

    public void setTypeface(TextView textView, boolean bold) {
        textView.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
