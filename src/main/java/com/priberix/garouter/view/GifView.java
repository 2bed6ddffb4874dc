/*
 * Plays a GIF from a stream. loadSrc reads all bytes into memory, creates a GifDecoder and takes
 * the first frame's delay as the delay for every frame. reloadFrames builds one empty
 * soft-reference slot per frame, and getFrame decodes frames lazily into these slots, re-decoding
 * any the collector has reclaimed. onDraw draws one of three things: a fixed frame set by
 * setFrameRate, the last read frame when not playing, or a frame computed from time elapsed since
 * startTime, invalidating itself while loops remain. drawFrame either stretches the frame or fits
 * it centered with its aspect ratio kept.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.priberix.gacommon.log.GALog;
import com.hzy.nsgif.GifDecoder;
import com.hzy.nsgif.GifDecoder.Frame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 *
 * Android GIF控件
 *
 */
public class GifView extends View {
    /**
     * 日志对象
     */
    private static GALog logger = new GALog(GifView.class);
    /**
     * gif解码后的视频帧集合<br>
     * 由于GifFrame对象有Bitmap等对象，会占用很多内存<br>
     * 所以使用SoftReference对区进行引用，防止OOM
     */
    private boolean                                        isSrcLoaded           = false;                         // 是否资源已经读取完毕
    /**
     * Slots are filled on demand by getFrame; the list stays null until loadSrc or reloadFrames
     * runs, and onDraw draws nothing while it is null or empty.
     */
    private ArrayList<SoftReference<Frame>>                frames                = null;
    /**
     * GIF二进制数组引用
     */
    private byte[]                                         gifBytes              = null;
    /**
     * 帧间隔,所有帧使用统一的间隔
     */
    private long                                           frameDelay;
    /**
     * 解码器
     */
    GifDecoder                                             decoder               = null;
    /**
     * 当前已读取帧的索引
     */
    private int                                            lastReadedFrameIndex  = 0;
    /**
     * GIF默认第一帧图片
     */
    private Bitmap                                         firstFrameBitmap;
    /**
     * 循环完成事件监听器
     */
    private GifViewListener                                listener;

    private long                                           loopedCount           = 0;                             // 已经循环完成的次数
    private boolean                                        fill                  = false;                         // 是否拉伸铺满
    private long                                           startTime;                                             // 开始播放的时间
    /**
     * Loops still to play: 0 or less draws a still frame, Long.MAX_VALUE loops forever, and onDraw
     * subtracts loops as they finish.
     */
    private long                                           loopCount             = 0;

    // 使用setFrameRate指定播放的帧
    private int                                            drawFrameIndex        = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制帧图片
     */
    private void drawFrame(Canvas canvas, Frame frame) {
        if (frame == null) {
            return;
        }
        // Anti-aliasing and bitmap filtering smooth scaled frames.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        float vw = getWidth();
        float vh = getHeight();
        float bw = frame.bitmap.getWidth();
        float bh = frame.bitmap.getHeight();
        // 拉伸铺满
        if (fill) {
            // Fill mode stretches the whole bitmap over the view, ignoring its aspect ratio.
            Rect srcRect = new Rect(0, 0, (int) bw, (int) bh);
            Rect destRect = new Rect(0, 0, (int) (vw + 0), (int) (vh + 0));
            canvas.drawBitmap(frame.bitmap, srcRect, destRect, null);
        }
        // 等比例铺满
        else {
            float sx = bw / bh; // 图片宽高比（如：100:80=1.25）
            float vx = vw / vh; // 视图宽高比（如：200:160=1.25）
            // 图片宽高比例 大于 视图宽高比例
            if (sx > vx) {
                // (说明图片比视图扁，就要缩短图片高度来适应视图)
                // 根据图片和视图的宽比例求出缩放后的图片高度
                float dh = vw / sx;
                // Centers the frame vertically: a 100×50 bitmap in a 200×200 view gives sx = 2, dh
                // = 100, top = 50, so it covers 0,50 to 200,150.
                float top = (vh - dh) / 2;

                Rect srcRect = new Rect(0, 0, (int) bw, (int) bh);
                Rect destRect = new Rect(0, (int) top, (int) (vw + 0), (int) (dh + top));
                canvas.drawBitmap(frame.bitmap, srcRect, destRect, null);
            }
            // 图片宽高比例 小于或等于 视图宽高比例
            else {
                // (说明图片比视图长，就要缩短图片长度来适应视图)
                // 根据图片和视图的高比例求出缩放后的图片宽度
                float dw = sx * vh;
                // Centers horizontally: a 50×100 bitmap in a 200×200 view gives sx = 0.5, dw = 100
                // and left = 50.
                float left = (vw - dw) / 2;
                Rect srcRect = new Rect(0, 0, (int) bw, (int) bh);
                Rect destRect = new Rect((int) left, 0, (int) (dw + left), (int) (vh + 0));
                canvas.drawBitmap(frame.bitmap, srcRect, destRect, null);
            }
        }
    }

    /**
     * 获取GIF动画播放时长
     */
    private long getDuration() {
        // One loop, compared by onDraw against elapsed milliseconds; e.g. delay 100 with 10 frames
        // gives 1000.
        return frameDelay * getFrameCount();
    }

    /**
     * Gif帧读取方法
     */
    private Frame getFrame(int frameIndex) {
        // Null when no GIF is loaded or the index is out of range; drawFrame ignores null.
        if (frames == null || decoder == null) {
            return null;
        }

        if (frameIndex < 0 || frameIndex > frames.size() - 1) {
            return null;
        }

        Frame frame = frames.get(frameIndex).get();
        // 读取目标帧
        if (frame == null) {
            // A cache miss, either never decoded or reclaimed by the collector, so the frame is
            // decoded again and stored under a fresh soft reference.
            frame = decoder.getFrameInternal(frameIndex);
            // 装入frames队列，供下次使用
            frames.set(frameIndex, new SoftReference<Frame>(frame));
        }
        // Remembered so onDraw can keep showing this frame when playback is idle or finished.
        lastReadedFrameIndex = frameIndex;
        return frame;
    }

    /**
     * 获取GIF动画总帧数量
     */
    private int getFrameCount() {
        // Read from the decoder, so a GIF must already be loaded.
        return decoder.getFrameCount();
    }

    /**
     * 获取帧间隔（所有帧）
     */
    private long getFrameDelay() {
        return frameDelay;
    }

    /**
     * 重新设置Frames字段
     */
    private void reloadFrames() {
        // Without loaded bytes there is nothing to decode, and the old list is kept.
        if (gifBytes == null) {
            return;
        }
        if (decoder == null) {
            // Recreates the decoder after stop() has discarded it.
            decoder = new GifDecoder(gifBytes);
        }
        // A new list of empty references drops every cached frame, so each one is decoded again
        // when drawn.
        frames = new ArrayList<SoftReference<Frame>>();
        for (int i = 0; i < decoder.getFrameCount(); ++i) {
            frames.add(new SoftReference<GifDecoder.Frame>(null));
        }
    }

    public Bitmap getFirstFrameBitmap() {
        return firstFrameBitmap;
    }

    public boolean isResourceLoaded() {
        return isSrcLoaded;
    }

    /**
     * 加载GIF资源
     *
     * @param in
     *            文件流或资源流
     */
    public void loadSrc(InputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[10240];
            int len = -1;
            // Reads until read returns 0 or -1, collecting the whole GIF in memory.
            while ((len = in.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            gifBytes = bos.toByteArray();
            if (decoder != null) {
                // Releases the previous GIF's decoder before replacing it.
                decoder.recycle();
            }
            decoder = new GifDecoder(gifBytes);

            // 读取第一帧到FirstFrameBitmap对象
            Frame firstFrame = decoder.getFrameInternal(0);
            // Kept at least 1, so onDraw's division by frameDelay is never by zero.
            this.frameDelay = Math.max(1, firstFrame.delay);
            this.firstFrameBitmap = firstFrame.bitmap;
            // The decoder is already set, so this only rebuilds the empty frame cache sized to the
            // new GIF.
            reloadFrames();
            this.invalidate();
            // Reached only after the whole stream has been read and decoded.
            isSrcLoaded = true;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a GIF has been loaded.
        if (frames == null || frames.size() == 0) {
            return;
        }

        // 播放指定帧
        if (drawFrameIndex > -1) {
            // A frame picked with setFrameRate takes priority until a play method resets
            // drawFrameIndex to -1.
            Frame f = getFrame(drawFrameIndex);
            drawFrame(canvas, f);
        }
        // 不循环播放
        else if (loopCount <= 0) {
            // Idle: shows the frame last read, which is frame 0 initially and after stop().
            Frame f = getFrame(lastReadedFrameIndex);
            drawFrame(canvas, f);
        }
        // 循环播放
        else {
            long timeNow = System.currentTimeMillis();
            long totalDuration = timeNow - startTime;
            long duration = getDuration();
            long frameDelay = getFrameDelay();
            // Example: delay 100 and 10 frames give duration 1000; after 2350 ms the index is 350
            // / 100 = 3, and two loops are complete.
            int index = (int) ((totalDuration % duration) / frameDelay);

            // 当前已循环完成次数
            long c = totalDuration / duration;

            // 如果循环完成
            if (c != loopedCount) {
                // Subtracts every loop completed since the last draw, several at once if drawing
                // was delayed.
                loopCount -= c - loopedCount;
                loopedCount = c;
            }

            // 剩余播放次数
            if (loopCount > 0) {
                Frame f = getFrame(index);
                drawFrame(canvas, f);
                // Requests another draw so the animation keeps advancing.
                this.invalidate();
            }
            // 播放结束，绘制最后读取的帧
            else {
                // loopCount is now 0 or less, so later draws take the idle branch and
                // onPlayFinished fires only in this draw.
                Frame f = getFrame(lastReadedFrameIndex);
                drawFrame(canvas, f);

                // 播放结束事件
                if (listener != null) {
                    listener.onPlayFinished();
                }
            }
        }
    }

    /**
     * GIF图片播放：指定循环次数然后完成
     *
     * @param loopCountParam
     *            循环次数
     */
    public void playLoop(int loopCountParam) {
        // 设置播放帧
        drawFrameIndex = -1;

        // 重新加载Frames
        reloadFrames();

        // 设置已循环次数
        loopedCount = 0;

        // Negative counts become 0, which shows a still frame instead of playing.
        loopCount = Math.max(0, loopCountParam);

        // 开始播放时间
        startTime = System.currentTimeMillis();

        this.invalidate();
    }

    /**
     * GIF图片播放：仅播放一次
     */
    public void playOnce() {
        // 设置播放帧
        drawFrameIndex = -1;

        reloadFrames();
        loopedCount = 0;
        // Exactly one timed loop from now; onPlayFinished fires once it has elapsed.
        loopCount = 1;
        startTime = System.currentTimeMillis();
        this.invalidate();
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    /**
     * 根据指定帧率绘制GIF
     */
    public void setFrameRate(float rate) {
        // 1.计算总帧数
        int totalFrameCount = frames.size();

        // 2.计算当前是第几帧
        drawFrameIndex = (int) ((rate * (totalFrameCount - 1)) % totalFrameCount);

        // 3.重绘視圖
        this.invalidate();
    }

    /**
     * GifView结束事件监听接口
     */
    public interface GifViewListener {
        /**
         * 播放结束事件方法
         */
        void onPlayFinished();
    }

    public void setGifViewListener(GifViewListener listener) {
        this.listener = listener;
    }

    /**
     * 停止播放，回收解码器并重建帧缓存
     */
    public void stop() {
        // Zeroing loopCount makes onDraw show the still frame, though no redraw is requested here.
        startTime = 0;
        loopCount = 0;
        if (decoder != null) {
            decoder.recycle();
            decoder = null;
        }

        // With the decoder cleared, reloadFrames builds a fresh decoder from the kept bytes and an
        // empty frame cache.
        reloadFrames();
        // The still frame returns to the first one.
        lastReadedFrameIndex = 0;
    }

    public void playLoop() {
        // 设置播放帧
        drawFrameIndex = -1;

        // 如果正在播放，则直接改为无限循环
        if (loopCount > 0) {
            // Already playing: only switches to endless looping and keeps startTime, so the
            // animation continues without jumping.
            loopCount = Long.MAX_VALUE;
            this.invalidate();
        }
        // 未在播放，则重新播放
        else {
            reloadFrames();
            loopedCount = 0;
            // Long.MAX_VALUE is far more loops than elapsed time can subtract, so playback
            // continues until stop() or another play call.
            loopCount = Long.MAX_VALUE;
            startTime = System.currentTimeMillis();
            this.invalidate();
        }
    }
}
