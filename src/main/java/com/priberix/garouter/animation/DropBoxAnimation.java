/*
 * Flies a snapshot of a view along a curved path into a target view, shrinking it on the way, then
 * bounces the target. animateDropView copies the source into an oval-clipped ImageView and adds it
 * to a container: the given parent, or else the parent of the nearest GANavigator ancestor. It
 * converts both views' centres into that container's coordinates and builds a two-curve quadratic
 * path between them. A PathAnimation moves and scales the copy along the path; when it ends, the
 * copy is removed and startBoxSpringAnimation bounces the target. All of this touches views, so it
 * must run on the UI thread.
 */
package com.priberix.garouter.animation;

import android.content.Context;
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

/**
 * 飞入购物车动画
 * <p>
 * 实现步骤：
 * 1.找到要调用动画的图标，调用copy函数复制一个临时imageview
 * 2.找到容器
 * 3.设置好这个imagview的宽高，加入容器中
 * 4.调整动画的路径
 * </p>
 */
public class DropBoxAnimation
{
    public static void animate(View from, View to)
    {
        animate(from, to, null);
    }

    /**
     * Maps a point from from's coordinate space into parent's by adding the difference of their
     * on-screen origins. Example: from at screen (100, 400), parent at (0, 80) and point (20, 30)
     * give (120, 350).
     */
    private PointF convertPoint(View parent, View from, PointF originPoint)
    {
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
    private ImageView copy(View view)
    {
        // Renders the view into a same-sized ARGB bitmap clipped to the inscribed oval, so the
        // corners outside the ellipse stay transparent. The view must already be laid out, because
        // a zero width or height makes createBitmap throw.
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

    /**
     * Converts dp to pixels with the display density and rounds to the nearest integer by adding
     * 0.5 before truncating. Example: 50 dp at density 2.75 gives 137.5 + 0.5, which truncates to
     * 138 px.
     */
    public static int dip2px(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private PointF getCenter(View view)
    {
        return new PointF(getCenterX(view), getCenterY(view));
    }

    private float getCenterX(View view)
    {
        // Gives the centre in the parent's coordinates; getX includes any translation, and the
        // integer division drops half a pixel for odd widths.
        return view.getX() + view.getWidth() / 2;
    }

    private float getCenterY(View view)
    {
        return view.getY() + view.getHeight() / 2;
    }

    /**
     * Climbs the parent chain until it meets a GANavigator and returns that navigator's parent.
     * Returns null if none is found or the chain reaches a parent that is not a View.
     */
    private ViewGroup getContainer(View view)
    {
        if (view == null) return null;
        if (view instanceof GANavigator)
        {
            return (ViewGroup) view.getParent();
        }
        return getContainer(view.getParent() instanceof View ? (View) view.getParent() : null);
    }

    /**
     * Starts immediately without posting, so it must be called on the UI thread; here it runs from
     * the flight's end callback. The six keyframes over 600 ms give 120 ms per segment.
     */
    public static void startBoxSpringAnimation(final View box)
    {
        KeyframeAnimation animation = new KeyframeAnimation()
        {
            @Override
            protected void applyKeyframe(float time, float value)
            {
                box.setPivotX(box.getWidth() / 2);
                box.setPivotY(box.getHeight() / 2);
                box.setScaleX(value);
                box.setScaleY(value);
            }
        };
        animation.setKeyframes(new float[]{1f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f});
        animation.setDuration(600);
        box.startAnimation(animation);
    }

    public void animateDropView(final View view, final View box, View parent)
    {
        // Nothing happens when either view is null or no container can be found.
        if (view == null || box == null) return;
        final ViewGroup container;
        if (parent == null)
        {
            container = getContainer(view);
        }
        else
        {
            container = (ViewGroup) parent;
        }
        if (container == null) return;
        final ImageView targetView = copy(view);
        // The copy takes the source view's size; its position comes only from setX and setY in
        // each frame.
        container.addView(targetView, new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        targetView.setAlpha(0.8f);
        Path path = new Path();
        //轨迹起点
        PointF start = convertPoint(container, (View) view.getParent(), getCenter(view));
        //轨迹终点
        PointF end = convertPoint(container, (View) box.getParent(), getCenter(box));
        // The control point shapes the arc. When the target is lower on screen (start.y < end.y),
        // it sits a quarter of the way across and 50 dp above the start; otherwise it sits a
        // quarter back from the end and 30 dp above the end. Example: start (100, 200), end (300,
        // 600) and density 2 give a control point of (150, 100).
        PointF control = new PointF();
        if (start.y < end.y)
        {
            //上坡
            control.set(start.x + (end.x - start.x) / 4, start.y - dip2px(view.getContext(), 50));
        }
        else
        {
            //下坡
            control.set(end.x - (end.x - start.x) / 4, end.y - dip2px(view.getContext(), 30));
        }
        //准备动画方案
        path.moveTo(start.x, start.y);
        // The first curve rises from the start toward the control point, with its handle straight
        // above the start halfway up. The second curve runs from the control point to the end,
        // with its handle at the control point's height, three fifths of the way back from the
        // end.
        path.quadTo(start.x, start.y - (start.y - control.y) / 2, control.x, control.y);
        path.quadTo(end.x - (end.x - control.x) * 3 / 5, control.y, end.x, end.y);
        //返回商品小的比例
        final float toScale = (float) dip2px(view.getContext(), 10) / view.getWidth();
        // Each frame centres the copy on the path point and scales it to 1 - time, clamped below
        // at toScale (10 dp divided by the source width). Example: a 200 px wide source at density
        // 2 gives a toScale of 0.1, so the copy stops shrinking at time 0.9.
        PathAnimation animation = new PathAnimation()
        {
            @Override
            public void applyAnimate(PointF point, float time)
            {
                targetView.setX(point.x - targetView.getWidth() / 2);
                targetView.setY(point.y - targetView.getHeight() / 2);
                targetView.setPivotX(targetView.getWidth() / 2);
                targetView.setPivotY(targetView.getHeight() / 2);
                float scale = 1 - time;
                if (scale < toScale) scale = toScale;
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                container.removeView(targetView);
                startBoxSpringAnimation(box);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        Interpolator interpolator = new Interpolator()
        {
            @Override
            public float getInterpolation(float v)
            {
                // The exponent grows from 0.78 at v = 0 to 1.88 at v = 1, so progress runs
                // slightly ahead of linear early on and falls behind later. Example: v = 0.5 gives
                // 0.5^1.33, about 0.40.
                return (float) Math.pow(v, 1 + (v - 0.2f) * 1.1);
            }
        };
        animation.setInterpolator(interpolator);
        animation.setPath(path);
        animation.setDuration(520);
        targetView.startAnimation(animation);
    }

    public static void animate(View from, View to, View parent)
    {
        DropBoxAnimation dropBoxAnimation = new DropBoxAnimation();
        dropBoxAnimation.animateDropView(from, to, parent);
    }
}
