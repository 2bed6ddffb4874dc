/*
 * A spinning bitmap sprite kept inside a maxX by maxY area. update moves it by its velocity,
 * drifts it along the dominant gravity axis and reflects it off the walls, while draw advances its
 * rotation. The gravity array is held by reference, so a caller that fills that array in place
 * steers every ball sharing it. collidesWith and the velocity and position setters let a caller
 * resolve collisions between balls.
 */
package com.wm.priberix.pages.mine.user.view.ball;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Gravity;

import com.wm.priberix.pages.mine.user.view.ball.base.Sprite;

import java.util.Random;

public class Ball extends Sprite {
    private PointF position;
    private Bitmap bitmap;
    private int radius;
    private float velocityX, velocityY;
    private Random random = new Random();
    private Paint paint;
    private Matrix matrix = new Matrix();

    /**
     * loadAppearance must run before randomize, because randomize reads the bitmap width.
     */
    public Ball(float[] gravity, int maxX, int maxY, Resources res,int id) {
        super(maxX, maxY, res);
        gravityValues = gravity;
        loadAppearance(res,id);
        randomize();
    }

    private void loadAppearance(Resources res,int id) {
        paint = new Paint();
        paint.setColor(randomColor());
        bitmap = BitmapFactory.decodeResource(res, id);
    }

    float[] gravityValues;
    int lastDirection = Gravity.LEFT;
    /**
     * While set, applyGravity moves the ball; a change of dominant gravity direction sets it, and
     * wall bounces and randomizeSpin clear it.
     */
    boolean bounced;
    boolean firstFrame = true;

    private void applyGravity() {
        int direction;

        // The axis with the larger reading wins, and the step is half the reading truncated to
        // int, so readings under 2 give no drift. Example: {4.9, 8.5} picks y with direction
        // BOTTOM, and adds 4 to y when bounced is set.
        if (Math.abs(gravityValues[0]) >= Math.abs(gravityValues[1])) {
            int moveLength = (int) (gravityValues[0] / 2);
            if (gravityValues[0] >= 0) {
                direction = Gravity.LEFT;
            } else {
                direction = Gravity.RIGHT;
            }
            // x gravity is subtracted but y gravity is added, so a positive x reading moves the
            // ball left and a positive y reading moves it down.
            if (bounced)
                position.x = position.x - moveLength;
        } else {
            int moveLength = (int) (gravityValues[1] / 2);
            if (gravityValues[1] >= 0) {
                direction = Gravity.BOTTOM;
            } else {
                direction = Gravity.TOP;
            }
            if (bounced)
                position.y = position.y + moveLength;
        }

        // The first direction change only clears firstFrame; later changes arm the drift.
        if (direction != lastDirection) {
            if (!firstFrame) {
                bounced = true;
            } else {
                firstFrame = false;
            }
            lastDirection = direction;
        }

    }

    private int randomColor() {
        return random.nextInt(0xFFFFFF) | 0xFF000000;// alpha
    }

    private void randomize() {
        radius = bitmap.getWidth() / 3;

        // nextInt throws unless posX and posY exceed radius, which is a third of the bitmap width;
        // a ball placed too near the left or top edge is shifted in by radius.
        position = new PointF(random.nextInt(posX - radius), random.nextInt(posY
                - radius));

        if (position.x - radius < 0) {
            position.x += radius;
        }
        if (position.y - radius < 0) {
            position.y += radius;
        }

        velocityX = random.nextInt(3);

        velocityY = random.nextInt(3);

        angle = random.nextInt(360);
        randomizeSpin();
    }

    public PointF getPosition() {
        return position;
    }

    public int getRadius() {
        return radius;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    private int angle;
    private boolean clockwise;
    private int angularSpeed;

    /**
     * Picks a new direction and a speed of 0 to 2 degrees per draw; clearing bounced stops gravity
     * drift until the next direction change.
     */
    public void randomizeSpin() {
        clockwise = random.nextBoolean();
        angularSpeed = random.nextInt(3);
        bounced = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // angle advances on every draw call, so the spin speed follows the redraw rate rather
            // than update.
            matrix.setTranslate(position.x - bitmap.getWidth() / 2, position.y
                    - bitmap.getHeight() / 2);

            if (clockwise) {
                angle += angularSpeed;
            } else {
                angle -= angularSpeed;
            }

            matrix.postRotate(angle, position.x, position.y);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void update() {
        if (velocityX != 0 || velocityY!= 0) {
            position.x += velocityX;
            position.y += velocityY;
        }

        applyGravity();
        setPosition(position);
        bounceOffWalls(this);
    }

    public void setPosition(PointF position2) {
        this.position = position2;
    }

    public void setVelocityX(float vx) {
        velocityX = vx;
    }


    private void bounceOffWalls(Ball aBall) {
        // Each test looks one velocity step ahead and fires within 1 pixel of a wall, pushing the
        // ball 5 pixels back and reversing that velocity component. Example: posX 500, radius 40,
        // x 458 and vx 2 give 500 ≥ 499, so x becomes 453 and vx becomes -2.
        if ((((aBall.getPosition().x + aBall.getRadius()) + aBall.getVelocityX()) >= (posX - 1))) {// right
            // wall
            aBall.getPosition().x -= 5;
            aBall.setVelocityX(aBall.getVelocityX() * -1);
            bounced = false;
        }

        if ((((aBall.getPosition().x + aBall.getVelocityX()) - aBall.getRadius()) <= 1)) {// left
            // wall
            aBall.getPosition().x += 5;
            aBall.setVelocityX(aBall.getVelocityX() * -1);
            bounced = false;
        }

        if ((((aBall.getPosition().y + aBall.getRadius()) + aBall.getVelocityY()) >= (posY - 1))) {// bottom
            // wall
            aBall.getPosition().y -= 5;
            aBall.setVelocityY(aBall.getVelocityY() * -1);
            bounced = false;
        }

        if ((((aBall.getPosition().y + aBall.getVelocityY()) - aBall.getRadius()) <= 1)) {// top
            // wall
            aBall.getPosition().y += 5;
            aBall.setVelocityY(aBall.getVelocityY() * -1);
            bounced = false;
        }
    }

    public void setVelocityY(float vy) {
        velocityY = vy;
    }

    public boolean collidesWith(Ball aBall) {
        // Two stationary balls never collide; otherwise squared distances are compared, and
        // touching counts as a collision.
        if (getVelocityX() == 0 && aBall.getVelocityX() == 0
                && getVelocityY() == 0 && aBall.getVelocityY() == 0)
            return false;
        return Math.pow((position.x - aBall.position.x), 2)
                + Math.pow((position.y - aBall.position.y), 2) <= Math.pow(radius
                + aBall.getRadius(), 2);
    }

}
