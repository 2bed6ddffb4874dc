/*
 * Holds one captured picture as its encoded bytes plus width and height in final fields; getData
 * hands back the stored array itself, so callers share and can change its contents.
 */
package com.wm.priberix.pages.photo.cameraview;

/**
 * A taken picture: its JPEG bytes and size.
 */
public class PictureResult {
    private final byte[] data;
    private final int width;
    private final int height;

    public PictureResult(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
