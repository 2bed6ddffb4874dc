/*
 * Wraps the native speex library behind one lazily created instance whose constructor opens the
 * codec with quality 4. The library loads in the static block; a load failure is only printed, so
 * the first native call fails instead. encodeSpeex relies on encode returning the number of bytes
 * written.
 */
package com.wm.priberix.pages.mine.assistant.speex;

public class Speex {
    private static Speex instance;

    private Speex() {
        initCodec();
    }

    public static Speex getInstance() {
        if (instance == null) {
            synchronized (Speex.class) {
                if (instance == null) {
                    instance = new Speex();
                }
            }
        }
        return instance;
    }

    private void initCodec() {
        open(4);
    }

    public native int open(int quality);

    public native int encode(short[] pcm, int offset, byte[] encoded, int size);

    public native int decode(byte[] encoded, short[] pcm, int size);

    public native int getFrameSize();

    public native void close();

    static {
        try {
            System.loadLibrary("speex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
