/*
 * Keeps three shared View references (top, middle and bottom) in one lazily created instance, so
 * code that sets them and code that reads them meet through getInstance. Each getter returns null
 * until its setter has run.
 */
package com.wm.priberix.pages.shopcart;

import android.view.View;

public class SpriteViewHolder {

    private static SpriteViewHolder instance;
    private View topView;
    private View middleView;
    private View bottomView;

    private SpriteViewHolder() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SpriteViewHolder getInstance() {
        if (instance == null) {
            instance = new SpriteViewHolder();
        }
        return instance;
    }

    public View getTopView() {
        return topView;
    }

    public View getMiddleView() {
        return middleView;
    }

    public View getBottomView() {
        return bottomView;
    }


    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setMiddleView(View middleView) {
        this.middleView = middleView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }
}
