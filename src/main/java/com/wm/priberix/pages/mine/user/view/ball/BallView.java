/*
 * Fills the view with one Ball per drawable in ballImageIds, all sharing sensorValues, which the
 * gravity listener overwrites in place while the view is attached. On each tick the base class
 * calls checkCollisions, which tests every pair once. For each overlapping pair it exchanges
 * velocity along the line of centres, using radius squared as mass, pushes the balls apart and
 * re-randomizes their spin. The balls then move themselves in their own update.
 */
package com.wm.priberix.pages.mine.user.view.ball;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import com.wm.priberix.R;
import com.wm.priberix.pages.mine.user.view.ball.base.ShowView;
import com.wm.priberix.pages.mine.user.view.ball.base.Sprite;

public class BallView extends ShowView<Sprite> {

    /**
     * Its length sets how many balls initialize creates, and index i picks the drawable used for
     * ball i.
     */
    int[] ballImageIds;

    public BallView(Context context) {
        super(context);
        collisionCount = 0;
        ballImageIds = new int[]{
                R.drawable.minefragment_ball_bg01,
                R.drawable.minefragment_ball_bg02,
                R.drawable.minefragment_ball_bg03,
                R.drawable.minefragment_ball_bg04,
                R.drawable.minefragment_ball_bg05,
                R.drawable.minefragment_ball_bg06,
                R.drawable.minefragment_ball_bg07,
                R.drawable.minefragment_ball_bg08,
                R.drawable.minefragment_ball_bg09
        };
        initSensor(context);
    }

    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collisionCount = 0;
        ballImageIds = new int[]{
                R.drawable.minefragment_ball_bg01,
                R.drawable.minefragment_ball_bg02,
                R.drawable.minefragment_ball_bg03,
                R.drawable.minefragment_ball_bg04,
                R.drawable.minefragment_ball_bg05,
                R.drawable.minefragment_ball_bg06,
                R.drawable.minefragment_ball_bg07,
                R.drawable.minefragment_ball_bg08,
                R.drawable.minefragment_ball_bg09

        };
        initSensor(context);
    }

    @Override
    public int getCount() {
        return ballImageIds.length;
    }

    @Override
    public Sprite createSprite(int index, int width, int height, Resources res) {
        // Passing sensorValues itself, not a copy, is what lets later sensor readings reach the
        // balls.
        return new Ball(sensorValues,width,height,res,ballImageIds[index]);
    }

    private boolean isOutOfBounds(PointF pos, float radius) {
        // True when any part of the circle lies outside the view; separateBalls uses it to veto
        // moves.
        return !(pos.x + radius <= getWidth() && pos.x - radius >= 0 &&
                pos.y + radius <= getHeight() && pos.y - radius >= 0);
    }

    /**
     * Splits each velocity into normal and tangent parts. The tangent parts are kept, and the
     * normal parts follow the one-dimensional elastic collision formula, with mass taken as radius
     * squared. With equal radii diff is 0, so the balls simply swap normal components. If the
     * centres coincide, the unit vectors are zero and both velocities become zero.
     */
    public void resolveCollision(Ball ball, Ball ball2) {

        // get vector between center of circles (relative position)
        Vector2D deltaVect = new Vector2D(ball.getPosition(),
                ball2.getPosition());

        // create scaled normal vector (used in collision resolution)
        Vector2D vn = new Vector2D(deltaVect.getX(), deltaVect.getY());
        // create unit normal vector
        Vector2D vun = new Vector2D(vn.getX(), vn.getY());
        vun.normalize();
        // create tangent unit vector
        Vector2D vut = new Vector2D(vn.getX(), vn.getY());
        vut.perpendicular();
        // split the velocity vectors of both balls by normal and tangent
        Vector2D v1 = new Vector2D(ball.getVelocityX(), ball.getVelocityY());
        Vector2D v2 = new Vector2D(ball2.getVelocityX(), ball2.getVelocityY());
        float v1n = Vector2D.dot(vun, v1);
        float v1t = Vector2D.dot(vut, v1);
        float v2n = Vector2D.dot(vun, v2);
        float v2t = Vector2D.dot(vut, v2);
        float m1 = ball.getRadius() * ball.getRadius();// factor with radius
        // squared
        float m2 = ball2.getRadius() * ball2.getRadius();
        float m = m1 + m2;
        float diff = m1 - m2;
        // get vector sum of tangent and normal vectors for ball1
        Vector2D vu1 = new Vector2D(vun.getX(), vun.getY());
        Vector2D vu2 = new Vector2D(vun.getX(), vun.getY());
        Vector2D vt1 = new Vector2D(vut.getX(), vut.getY());
        Vector2D vt2 = new Vector2D(vut.getX(), vut.getY());
        vu1.scale((v1n * diff + m2 * 2 * v2n) / m);
        vu2.scale((-v2n * diff + m1 * 2 * v1n) / m);

        vt1.scale(v1t);
        vt2.scale(v2t);

        ball.setVelocityX(vu1.getX() + vt1.getX());
        ball.setVelocityY(vu1.getY() + vt1.getY());

        ball2.setVelocityX(vu2.getX() + vt2.getX());
        ball2.setVelocityY(vu2.getY() + vt2.getY());

        // push overlapping balls apart so they don't stick together
        separateBalls(ball, ball2);

        // Clearing bounced here stops gravity drift for both balls until a new direction change.
        ball.randomizeSpin();
        ball2.randomizeSpin();

    }


    /**
     * The offset points from ball2 to ball, is rescaled to the overlap length, and is split evenly
     * between the two balls. Example: radii 40 and 40 with centres 70 apart overlap by 10, so each
     * ball moves 5 away. Coincident centres give a zero offset and no move.
     */
    private void separateBalls(Ball ball, Ball ball2) {

        Vector2D distanceVect = new Vector2D(ball2.getPosition(), ball.getPosition());


        // get distance between the balls (the length of d)
        float distanceVectMag = distanceVect.length();
        // store the sum of the radius
        float minDistance = ball.getRadius() + ball2.getRadius();
        // calculate displacement required
        if (distanceVectMag != 0) {
            distanceVect.scale((minDistance - distanceVectMag) / distanceVectMag);
        }
        // displace both balls away from one another
        // NOTE: You can make this more "bouncy" by adding a bit extra
        // displacement to this.
        float posX1 = ball.getPosition().x;
        float posY1 = ball.getPosition().y;
        float posX2 = ball2.getPosition().x;
        float posY2 = ball2.getPosition().y;
        posX1 += distanceVect.getX() / 2;
        posY1 += distanceVect.getY() / 2;
        posX2 -= distanceVect.getX() / 2;
        posY2 -= distanceVect.getY() / 2;
        PointF point1 = new PointF(posX1, posY1);
        PointF point2 = new PointF(posX2, posY2);

        // A ball whose new position would leave the view stays where it is, so pairs near a wall
        // can remain overlapping.
        if (!isOutOfBounds(point1, ball.getRadius())) {
            ball.setPosition(point1);
        }
        if (!isOutOfBounds(point2, ball2.getRadius())) {
            ball2.setPosition(point2);
        }
    }

    @Override
    public void checkCollisions() {
        // Visits each unordered pair once, with i < j; the cast relies on createSprite returning
        // only Ball instances.
        for (int i = 0, l = count - 1; i < l; i++) {
            for (int j = i + 1; j < count; j++) {
                if (((Ball) sprites.get(i)).collidesWith((Ball) sprites.get(j))) {
                    collisionCount++;
                    resolveCollision((Ball) sprites.get(i), (Ball) sprites
                            .get(j));
                }
            }
        }
    }

    private int collisionCount = 0;
    private SensorManager sensorManager;
    private float[] sensorValues = new float[2];

    /**
     * Looks up the sensor service; sensorListener is registered for the gravity sensor while the
     * view is attached, so sensorValues follows the device gravity.
     */
    private void initSensor(Context context) {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so it feeds sensorValues
        // only while the view is in a window; before any reading the array holds zeros.
        sensorManager.registerListener(sensorListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(sensorListener);
        super.onDetachedFromWindow();
    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Unreliable readings and other sensor types are ignored. Only x and y are copied,
            // written into the existing array so every ball sees them.
            if (event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
                if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                    sensorValues[0] = event.values[0];
                    sensorValues[1] = event.values[1];
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };
}
