/*
 * Flies a fading, shrinking snapshot of a view in a straight line to a target view, then bounces
 * the target. animateUpDropView copies the source into an oval-clipped ImageView and adds it to a
 * container: the given parent, or else the parent of the nearest GANavigator ancestor. It converts
 * both centres into that container's coordinates and drives a PathAnimation along the line between
 * them. When the flight ends, the copy is removed and a keyframe scale bounce runs on the target.
 */
package com.priberix.garouter.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.priberix.garouter.navigator.GANavigator;

public class FlyDirectAnimation {
    /**
     * Passes a null parent, so the container is always found by climbing from the source view.
     */
    public static void animate(View from, View to) {
        FlyDirectAnimation flyDirectAnimation = new FlyDirectAnimation();
        flyDirectAnimation.animateUpDropView(from, to, null);
    }

    /**
     * Adds the offset between the two views' screen origins. Example: point (10, 10) in a view at
     * screen (50, 300), inside a parent at (0, 100), maps to (60, 210).
     */
    private PointF convertPoint(View parent, View from, PointF originPoint) {
        //将from坐标系中的点转换到parent坐标系
        int[] location = new int[2];
        from.getLocationOnScreen(location);
        int from_x = location[0];
        int form_y = location[1];

        parent.getLocationOnScreen(location);
        int parent_x = location[0];
        int parent_y = location[1];
        PointF point = new PointF();
        point.set(originPoint.x + from_x - parent_x, originPoint.y + form_y - parent_y);
        return point;
    }

    //复制图片
    private ImageView copy(View view) {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw. The oval
        // clip leaves the corners outside the inscribed ellipse transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path clip = new Path();
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        clip.addOval(rect, Path.Direction.CCW);
        canvas.clipPath(clip);
        view.draw(canvas);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    private PointF getCenter(View view) {
        return new PointF(getCenterX(view), getCenterY(view));
    }

    //中心点x
    private float getCenterX(View view) {
        return view.getX() + view.getWidth() / 2;
    }

    //中心点y
    private float getCenterY(View view) {
        return view.getY() + view.getHeight() / 2;
    }

    /**
     * Returns the parent of the first GANavigator ancestor. Returns null if there is none or the
     * chain reaches a parent that is not a View, such as the view root.
     */
    private ViewGroup getContainer(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof GANavigator) {
            return (ViewGroup) view.getParent();
        }
        return getContainer(view.getParent() instanceof View ? (View) view.getParent() : null);
    }

    private void startBoxSpringAnimation(final View box) {
        KeyframeAnimation animation = new KeyframeAnimation() {
            @Override
            protected void applyKeyframe(float time, float value) {
                //设置动画x，y的基准点，中心点
                box.setPivotX(box.getWidth() / 2);
                box.setPivotY(box.getHeight() / 2);
                box.setScaleX(value);
                box.setScaleY(value);
            }
        };
        // The scale overshoots to 1.2, undershoots to 0.8 and settles at 1.0; six frames over 600
        // ms give 120 ms per segment.
        animation.setKeyframes(new float[]{1f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f});
        animation.setDuration(600);
        box.startAnimation(animation);
    }


    public void animateUpDropView(final View view, final View box, View parent) {
        // Returns without effect if either view is null or no container is found.
        if (view == null || box == null) {
            return;
        }

        final ViewGroup container;
        if (parent == null) {
            //向上递归寻找类型为GANavigator的父类，一旦找到立即返回parent.getParent();
            container = getContainer(view);
        } else {
            container = (ViewGroup) parent;
        }
        if (container == null) {
            return;
        }
        final ImageView targetView = copy(view);
        container.addView(targetView, new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        Path path = new Path();
        //轨迹起点
        PointF start = convertPoint(container, (View) view.getParent(), getCenter(view));
        //轨迹终点
        PointF end = convertPoint(container, (View) box.getParent(), getCenter(box));
        //准备动画方案
        path.moveTo(start.x, start.y);
        // A single straight segment, so the distance along the path equals the straight-line
        // distance covered.
        path.lineTo(end.x, end.y);

        // The scale falls from 1 to 0 with progress, with no lower clamp. Alpha follows 1 - |2t -
        // 1|: 0 at t = 0, fully opaque at t = 0.5, and 0 again at t = 1.
        PathAnimation animation = new PathAnimation() {
            @Override
            public void applyAnimate(PointF point, float time) {
                targetView.setX(point.x - targetView.getWidth() / 2);
                targetView.setY(point.y - targetView.getHeight() / 2);
                targetView.setPivotX(targetView.getWidth() / 2);
                targetView.setPivotY(targetView.getHeight() / 2);
                float scale = 1 - time;
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
                targetView.setAlpha(1 - Math.abs(2 * time - 1));
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeView(targetView);
                startBoxSpringAnimation(box);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // The exponent runs from 0.78 at v = 0 to 1.88 at v = 1, so motion is a little
                // ahead of linear at first and lags later; v = 0.5 gives about 0.40.
                return (float) Math.pow(v, 1 + (v - 0.2f) * 1.1);
            }
        };
        animation.setInterpolator(interpolator);
        animation.setPath(path);
        animation.setDuration(600);
        targetView.startAnimation(animation);
    }
}
