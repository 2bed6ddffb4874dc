/*
 * Base for the render loop's sprites; posX and posY hold the area's maximum x and y given at
 * construction.
 */
package com.wm.priberix.pages.mine.user.view.ball.base;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class Sprite {

    protected int posX;
    protected int posY;

    public Sprite() {
    }

    public Sprite(int maxX, int maxY, Resources res) {
        posX = maxX;
        posY = maxY;
    }

    public abstract void draw(Canvas canvas);

    public abstract void update();
}
