/*
 * Drives a value through a list of keyframes over the animation's progress, interpolating linearly
 * between neighbouring frames. It hands the result to the subclass's applyKeyframe. Until
 * setKeyframes is called, applyTransformation does nothing. Without explicit times, the frames are
 * spread evenly from 0 to 1.
 */
package com.priberix.garouter.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 关键帧动画，通过设置关键帧和间距来运行动画
 *
 */
public abstract class KeyframeAnimation extends Animation {
    //变换关键帧，分别设置每个关键帧的时间和对应的变换值
    private float[] keyframes;
    //保存关键帧时间
    private float[] keytimes;
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example with frames {1, 1.2, 0.8} and even times {0, 0.5, 1}: at interpolated time 0.25
        // the first segment matches, and the value is 1 + 0.2 * 0.25 / 0.5 = 1.1.
        super.applyTransformation(interpolatedTime, transformation);
        //调用动画
        if (keyframes == null || keytimes == null) return;
        //遍历每个时间段，如果当前时间处于i和i+1的时间段，设置值，否则不设置
        for (int i = 0; i < keytimes.length; i++) {
            //第一个时间，第一个关键帧
            float startTime = keytimes[i];
            float startFrame = keyframes[i];
            //结束时间，结束关键帧
            float endTime = 1;
            // For the last frame, endTime stays 1 and endFrame equals startFrame, so a last time
            // below 1 holds the last value until the end. The startTime < endTime test skips
            // zero-length segments.
            float endFrame = keyframes[i];
            if (i < keytimes.length - 1) {
                endTime = keytimes[i + 1];
                endFrame = keyframes[i + 1];
            }
            //判断当前时间，是否处于以上两个时间段过。
            if (interpolatedTime >= startTime && interpolatedTime <= endTime && startTime < endTime) {
                //回调子类处理动画，传递当前值（处于之间时间，所对应关键帧点中的某个值）
                applyKeyframe(interpolatedTime, (startFrame + (endFrame - startFrame) * (interpolatedTime - startTime) / (endTime - startTime)));
                // Stops at the first matching segment, so at a shared boundary time the earlier
                // segment's end value is used.
                break;
            }
        }
    }

    /**
     * 设置动画关键帧
     * @param frames
     */
    public void setKeyframes(float[] frames) {
        setKeyframes(null, frames);
    }

    /**
     * 设置时间和动画关键帧
     * @param times
     * @param frames
     */
    public void setKeyframes(float[] times, float[] frames) {
        if (frames == null || frames.length < 2) throw new RuntimeException("frames size should larger than 1");
        this.keyframes = frames;
        //如果没有指定时间，则均匀分配时间
        if (times == null) {
            // Even spacing gives n frames the times i/(n-1); six frames get 0, 0.2, 0.4, 0.6, 0.8
            // and 1.
            times = new float[frames.length];
            for (int i = 0; i < frames.length; i++) {
                times[i] = (float) i / (frames.length - 1);
            }
        }
        this.keytimes = times;
        // Both fields are assigned before this length check, so a mismatch throws but leaves the
        // new arrays in place.
        if (times.length != frames.length) throw new RuntimeException("times length should equals to frames length");
    }

    /**
     * 根据子类设置动画参数，仅需对view的transform操作即可
     * @param time 当前动画进度
     * @param value 当前处于keyframes[i]~keyframes[i+1]时间段过的百分比对应的变换值
     */
    protected abstract void applyKeyframe(float time, float value);
}
