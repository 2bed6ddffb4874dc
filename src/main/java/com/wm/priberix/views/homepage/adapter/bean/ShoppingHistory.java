package com.wm.priberix.views.homepage.adapter.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One line of the shopping list, kept in the local database; id is the row id.
 */
public class ShoppingHistory extends LitePalSupport {
    private long id;
    private String title;

    /**
     * For the local database, which builds the entity before filling in a stored row.
     */
    private ShoppingHistory() {
    }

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
