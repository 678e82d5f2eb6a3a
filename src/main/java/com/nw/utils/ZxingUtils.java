/*
 * Renders a QR code into an Android bitmap: ZXing encodes the content into a module matrix scaled
 * to the requested size, and each matrix cell becomes one ARGB pixel.
 */
package com.nw.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZxingUtils {

    /**
     * A black-on-white QR code of content, width x height pixels, with a quiet zone of margin
     * modules. Null if the content cannot be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, int margin) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The writer may return a matrix larger than requested when the size is too small for
            // the code.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Bitmap size follows the matrix, not the requested width and height.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: cell (2, 1) of a 10-wide matrix lands at 12.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
