/*
 * Keeps the sprite list for BaseView's render loop. initialize builds getCount() sprites once
 * using the view size, update resolves collisions before moving each sprite, and drawSprites
 * paints them on the UI thread. Locking on sprites keeps drawing from seeing the list while
 * initialize fills it.
 */
package com.wm.priberix.pages.mine.user.view.ball.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ShowView<T extends Sprite> extends BaseView {

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowView(Context context) {
        super(context);
    }

    protected List<T> sprites = new ArrayList<>();
    /**
     * Stays 1 until initialize replaces it with getCount().
     */
    protected int count = 1;

    @Override
    public void drawSprites(Canvas canvas) {
        synchronized (sprites) {
            for (T sprite : sprites) {
                sprite.draw(canvas);
            }
        }
    }

    @Override
    public void initialize(int maxX, int maxY) {
        count = getCount();
        Resources res = getResources();
        synchronized (sprites) {
            for (int i = 0; i < count; i++) {
                sprites.add(createSprite(i,maxX,maxY,res));
            }
        }
    }

    @Override
    public void update() {
        // Collisions are checked on the positions from the previous tick, before any sprite moves.
        checkCollisions();
        for (T sprite : sprites) {
            sprite.update();
        }
    }

    public abstract void checkCollisions();

    public abstract int getCount();

    public abstract T createSprite(int index, int maxX, int maxY, Resources res);
}
