/*
 * Plays a scale bounce on a view. By default the scale moves through 1, 1.2, 0.8, 1.1 and 0.9 and
 * settles on 1.0 over 1.2 seconds. The static helpers build an instance, and animateView copies
 * the keyframes, duration and fill setting into a KeyframeAnimation that scales around the view's
 * centre. It then posts the start to the UI thread after a random delay. Setters only take effect
 * if called before animateView, because their values are read when the animation is built.
 */
package com.priberix.garouter.animation;

import android.view.View;

import com.priberix.gacommon.base.ThreadUtils;

import java.util.Random;

/**
 * 冒泡动画
 */
public class BubbleAnimation
{
    //动画关键帧
    private float[] keyframes = new float[]{1f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f};

    /**
     * Any value of zero or less gives no delay; a positive value n delays the start by a random 0
     * to n-1 ms.
     */
    private int nextRandom = 500;//下一个将要执行的动画随机延迟时间（毫秒） -1为不延迟
    private boolean fillAfter = false;//是否停在最终状态
    private long beginTime;//开始执行时间毫秒
    private long duration = 1200;//持续时间毫秒

    public BubbleAnimation()
    {
        beginTime = System.currentTimeMillis();
    }

    public long getBeginTime()
    {
        return beginTime;
    }

    public long getDuration()
    {
        return duration;
    }

    public static void animate(View target)
    {
        BubbleAnimation animation = new BubbleAnimation();
        // Random.nextInt() can be negative, so the remainder spans -499 to 499 ms around now.
        // beginTime is only stored and returned by getBeginTime; animateView does not read it.
        animation.setBeginTime(System.currentTimeMillis() + new Random().nextInt() % 500);
        animation.animateView(target);
    }

    public static void animate(View target, float[] keyframes)
    {
        BubbleAnimation animation = new BubbleAnimation();
        animation.setKeyframes(keyframes);
        animation.setBeginTime(System.currentTimeMillis() + new Random().nextInt() % 500);
        animation.animateView(target);
    }

    public void animateView(final View target)
    {
        if (target == null) return;
        KeyframeAnimation animation = new KeyframeAnimation()
        {
            @Override
            protected void applyKeyframe(float time, float value)
            {
                // The pivot is set on every frame, so the scale stays centred on the view's
                // current size.
                target.setPivotX(target.getWidth() / 2);
                target.setPivotY(target.getHeight() / 2);
                target.setScaleX(value);
                target.setScaleY(value);
            }

        };
        animation.setKeyframes(keyframes);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        ThreadUtils.postOnUIThread(new Runnable()
        {
            @Override
            public void run()
            {
                target.startAnimation(animation);
            }
        }, nextRandom <= 0 ? 0 : new Random().nextInt(nextRandom));
    }



    public void setBeginTime(long beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setFillAfter(boolean fillAfter)
    {
        this.fillAfter = fillAfter;
    }

    public void setKeyframes(float[] keyframes)
    {
        this.keyframes = keyframes;
    }

    public void setNextRandom(int nextRandom)
    {
        this.nextRandom = nextRandom;
    }
}
