/*
 * Holds the settings for one swipe-menu button: id, title, title color and size, width, icon and
 * background. Each is a plain field behind accessors, with no checks or derived values.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private int id;

    private String title;
    private Drawable icon;
    private int titleColor;
    private int titleSize;
    private int width;
    private Drawable background;

    /**
     * The Context is not kept; every field starts at its Java default, null for the title, icon
     * and background and 0 for the numbers.
     */
    public SwipeMenuItem(Context context) {
    }

    /** Title text size in sp; 0 leaves the default size. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

}
