/*
 * Animates one falling snowflake as a filled circle on a Canvas. create picks a random position, a
 * near-vertical heading, a speed and a radius. Each draw call first moves the flake one step and
 * then paints it. When a step leaves the screen plus a margin of one radius, respawn puts the
 * flake just above the top edge with a new x and heading and keeps its speed and radius.
 */
package com.wm.priberix.business.dto.bean;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.wm.priberix.business.util.RandomUtil;

/**
 * 雪花<br>
 */
public class Snowflake {
    private final RandomUtil random;
    private final Point      position;
    private       float      angle;
    private final float      speed;
    private final float      radius;
    private final Paint      paint;

    Snowflake(RandomUtil random, Point position, float angle, float speed, float radius, Paint paint) {
        this.random = random;
        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
    }

    /**
     * 创建一个雪花
     *
     * @param screenWidth  屏幕宽
     * @param screenHeight 屏幕高
     * @param paint        画笔
     * @return Snowflake
     */
    public static Snowflake create(int screenWidth, int screenHeight, Paint paint) {
        final RandomUtil rand = new RandomUtil();
        // 位置
        int x = rand.randomIntBelow(screenWidth);
        int y = rand.randomIntBelow(screenHeight);
        final Point position = new Point(x, y);
        // 角度
        float maxAngleVariability = 25.0F;
        // 1.5707964 is π/2, which points straight down on a canvas whose y grows downward. If
        // randomFloatUpTo stays within 0 to 25, the heading spans π/2 − 0.05 to π/2 + 0.05.
        float angle = (rand.randomFloatUpTo(maxAngleVariability) / maxAngleVariability) * 0.1F
                + 1.5707964F - 0.05F;
        // 速度
        float speed = rand.randomFloatInRange(2.0F, 4.0F);
        // 半径
        float radius = rand.randomFloatInRange(7.0F, 20.0F);
        return new Snowflake(rand, position, angle, speed, radius, paint);
    }

    // 移动
    private void move(int screenWidth, int screenHeight) {
        // With speed 3 and heading π/2 the flake moves 0 px across and 3 px down. The int casts
        // below drop fractions, so sideways drift under one pixel per step is lost.
        double x = position.x + speed * Math.cos(angle);
        double y = position.y + speed * Math.sin(angle);
        angle = angle + (random.randomFloatInRange(-25.0F, 25.0F) / 10000.0F);
        position.set((int) x, (int) y);
        if (!isOnScreen(screenWidth, screenHeight)) {
            respawn(screenWidth);
        }
    }

    private boolean isOnScreen(int screenWidth, int screenHeight) {
        int x = position.x;
        int y = position.y;
        return x >= -radius - 1 && x - radius < screenWidth && y >= -radius - 1 && y - radius < screenHeight;
    }

    // 重置位置
    private void respawn(int screenWidth) {
        position.x = random.randomIntBelow(screenWidth);
        // −radius − 1 sits exactly on the top bound checked by isOnScreen; with radius 10 that is
        // −11, so the flake counts as on screen and is not respawned again at once.
        position.y = (int) (-radius - 1);
        float maxAngleVariability = 25.0F;
        angle = (random.randomFloatUpTo(maxAngleVariability) / maxAngleVariability) * 0.1F
                + 1.5707964F - 0.05F;
    }

    /**
     * 绘制雪花
     *
     * @param canvas Canvas
     */
    public void draw(Canvas canvas) {
        final int screenWidth = canvas.getWidth();
        final int screenHeight = canvas.getHeight();
        move(screenWidth, screenHeight);
        canvas.drawCircle(position.x, position.y, radius, paint);
    }
}
