package com.wm.priberix.pages.main;

/**
 * Built by Main for its popup tips and handed out by Main.getPopupTips(); it keeps the Main it
 * belongs to.
 */
public class CategoryTabChangeListener {

    private final Main main;

    public CategoryTabChangeListener(Main main) {
        this.main = main;
    }
}
