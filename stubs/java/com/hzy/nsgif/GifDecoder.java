package com.hzy.nsgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nsgif GIF decoder (com.hzy.nsgif, not served). The frame count and each frame's
 * delay are read from the GIF's own blocks; the frame pictures are drawn by Android's
 * {@link Movie} at each frame's start time. Where Movie cannot decode the data, every frame shows
 * the picture {@link BitmapFactory} gives (the first one).
 */
public class GifDecoder {
    /** Delay used for frames that give none (or less than 20 ms), as browsers do. */
    private static final int DEFAULT_DELAY_MS = 100;

    private final byte[] data;
    private final List<Integer> delays = new ArrayList<>();
    private Movie movie;
    private Bitmap stillBitmap;

    /** One decoded frame: its picture and how long it shows, in milliseconds. */
    public static class Frame {
        public Bitmap bitmap;
        public int delay;
    }

    public GifDecoder(byte[] data) {
        this.data = data;
        readFrameDelays();
        try {
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            movie = null;
        }
        if (movie != null && (movie.width() <= 0 || movie.height() <= 0)) {
            movie = null;
        }
    }

    public int getFrameCount() {
        return delays.size();
    }

    /** Decodes frame {@code index}; null when the index is out of range or nothing decodes. */
    public Frame getFrameInternal(int index) {
        if (index < 0 || index >= delays.size()) {
            return null;
        }
        Frame frame = new Frame();
        frame.delay = delays.get(index);
        if (movie != null) {
            int time = 0;
            for (int i = 0; i < index; i++) {
                time += delays.get(i);
            }
            Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(bitmap), 0, 0);
            frame.bitmap = bitmap;
        } else {
            if (stillBitmap == null) {
                stillBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            frame.bitmap = stillBitmap;
        }
        return frame;
    }

    public void recycle() {
        movie = null;
        if (stillBitmap != null) {
            stillBitmap.recycle();
            stillBitmap = null;
        }
    }

    /** Walks the GIF blocks: one entry per image, with the delay of the control block before it. */
    private void readFrameDelays() {
        if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return;
        }
        int pos = 13;
        int flags = data[10] & 0xff;
        if ((flags & 0x80) != 0) {
            pos += 3 * (1 << ((flags & 0x07) + 1));
        }
        int delay = DEFAULT_DELAY_MS;
        while (pos < data.length) {
            int block = data[pos++] & 0xff;
            if (block == 0x21) {
                if (pos >= data.length) {
                    return;
                }
                int label = data[pos++] & 0xff;
                if (label == 0xf9 && pos + 4 < data.length) {
                    int cs = (data[pos + 2] & 0xff) | ((data[pos + 3] & 0xff) << 8);
                    delay = cs < 2 ? DEFAULT_DELAY_MS : cs * 10;
                }
                pos = skipSubBlocks(pos);
            } else if (block == 0x2c) {
                if (pos + 9 > data.length) {
                    return;
                }
                int imageFlags = data[pos + 8] & 0xff;
                pos += 9;
                if ((imageFlags & 0x80) != 0) {
                    pos += 3 * (1 << ((imageFlags & 0x07) + 1));
                }
                pos++; // LZW minimum code size
                pos = skipSubBlocks(pos);
                if (pos > data.length) {
                    return;
                }
                delays.add(delay);
                delay = DEFAULT_DELAY_MS;
            } else {
                return;
            }
        }
    }

    private int skipSubBlocks(int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xff;
            if (size == 0) {
                return pos;
            }
            pos += size;
        }
        return pos + 1;
    }
}
