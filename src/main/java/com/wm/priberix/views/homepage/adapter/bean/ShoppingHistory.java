package com.wm.priberix.views.homepage.adapter.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One line of the shopping list, kept in the local database; id is the row id.
 */
public class ShoppingHistory extends LitePalSupport {
    private long id;
    private String title;

    public ShoppingHistory(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
