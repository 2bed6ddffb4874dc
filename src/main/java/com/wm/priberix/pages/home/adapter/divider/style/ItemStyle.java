package com.wm.priberix.pages.home.adapter.divider.style;

/**
 * The four edge lines of one list item, built by ItemStyleBuilder and laid out by
 * ItemStyleProvider.
 */
public class ItemStyle {

    /**
     * One edge line: its colour and its width, start and end padding in dp. A line that is not
     * visible takes no space.
     */
    public static class Line {
        public boolean visible;
        public int color;
        public float widthDp;
        public float startPaddingDp;
        public float endPaddingDp;

        Line(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.visible = visible;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    public Line leftLine;
    public Line topLine;
    public Line rightLine;
    public Line bottomLine;
}
