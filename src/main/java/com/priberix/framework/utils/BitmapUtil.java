package com.priberix.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Bitmaps: QR codes and barcodes (ZXing), base64 images, view snapshots and crops. A code that
 * cannot be encoded gives null.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    private static final int DEFAULT_BARCODE_WIDTH = 600;
    private static final int DEFAULT_BARCODE_HEIGHT = 200;
    /** a logo covers at most this part of a QR code's side (high error correction keeps it readable) */
    private static final float LOGO_SCALE = 0.2f;
    private static final int DEFAULT_QR_SIZE = 500;

    /** A square QR code; deleteWhite drops the quiet zone around it. */
    public static Bitmap createQRCode(String text, int size, boolean deleteWhite) {
        return createQRCode(text, size, deleteWhite ? 0 : 1, ErrorCorrectionLevel.M);
    }

    private static Bitmap createQRCode(String text, int size, int margin, ErrorCorrectionLevel level) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        return encode(text, BarcodeFormat.QR_CODE, size, size, Color.BLACK, hints);
    }

    public static Bitmap createQRCodeWithLogo(String text, Bitmap logo) {
        return createQRCodeWithLogo(text, DEFAULT_QR_SIZE, logo);
    }

    /** A QR code with the logo drawn in its centre. */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        Bitmap qr = createQRCode(text, size, 1, ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        int logoSide = (int) (size * LOGO_SCALE);
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSide, logoSide, true);
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(scaledLogo, (size - logoSide) / 2f, (size - logoSide) / 2f, null);
        return qr;
    }

    /** A CODE 128 barcode of the default size in the given colour. */
    public static Bitmap CreateOneDCode(String text, int color) {
        return createOneDCode(text, color, DEFAULT_BARCODE_WIDTH, DEFAULT_BARCODE_HEIGHT);
    }

    /** A CODE 128 barcode in the given colour and size. */
    public static Bitmap createOneDCode(String text, int color, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        return encode(text, BarcodeFormat.CODE_128, width, height, color, hints);
    }

    private static Bitmap encode(String text, BarcodeFormat format, int width, int height, int color,
                                 Map<EncodeHintType, Object> hints) {
        if (StringUtil.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            DMLog.e(TAG, "encode " + format + " failed: " + e.getMessage());
            return null;
        }
    }

    /** An image sent as base64 (a "data:...;base64," prefix is allowed); null if not an image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringUtil.isEmpty(base64)) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Draws the view (laid out already) into a width x height bitmap, shifted by left/top. */
    public static Bitmap convertViewToBitmap(View view, int width, int height, int left, int top) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-left, -top);
        view.draw(canvas);
        return bitmap;
    }

    /** The top-left width x height part of the bitmap (no larger than the bitmap). */
    public static Bitmap cropBitmap(Bitmap source, int width, int height) {
        return Bitmap.createBitmap(source, 0, 0, Math.min(width, source.getWidth()), Math.min(height, source.getHeight()));
    }
}
