package com.wm.priberix.views.homepage.adapter.bean;

import org.litepal.crud.LitePalSupport;

public class ShoppingHistory extends LitePalSupport {
    private String title;
    private String id;
    public String name;

    public ShoppingHistory(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
