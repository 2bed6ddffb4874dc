/*
 * Collects up to four edge lines in a fluent chain and copies them into a fresh ItemStyle on
 * build. A line whose setter is never called stays null, which ItemStyleProvider treats as taking
 * no space and drawing nothing.
 */
package com.wm.priberix.pages.home.adapter.divider.style;

/**
 * Builds an ItemStyle line by line; a line that is never set stays hidden.
 */
public class ItemStyleBuilder {

    private ItemStyle.Line leftLine;
    private ItemStyle.Line topLine;
    private ItemStyle.Line rightLine;
    private ItemStyle.Line bottomLine;

    public ItemStyleBuilder setLeftLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        leftLine = new ItemStyle.Line(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public ItemStyleBuilder setRightLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightLine = new ItemStyle.Line(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public ItemStyleBuilder setBottomLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomLine = new ItemStyle.Line(visible, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * Each call makes a new ItemStyle that holds the same Line objects, so changing a built line's
     * fields changes it in every style built from this builder.
     */
    public ItemStyle build() {
        ItemStyle style = new ItemStyle();
        style.leftLine = leftLine;
        style.topLine = topLine;
        style.rightLine = rightLine;
        style.bottomLine = bottomLine;
        return style;
    }
}
