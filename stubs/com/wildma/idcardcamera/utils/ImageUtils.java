// Stand-in for wildma IDCardCamera's ImageUtils (com.wildma.idcardcamera, not served by any
// registry here): camera frames to bitmaps, bitmaps to files.
package com.wildma.idcardcamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** A preview frame (the camera's default NV21 format) as a bitmap; null when it is not one. */
    public static Bitmap getBitmapFromByte(byte[] bytes, int width, int height) {
        if (bytes == null || bytes.length < width * height * 3 / 2) return null;
        YuvImage image = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, jpeg)) return null;
        byte[] data = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** True when the bitmap was written to path. */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null || path.isEmpty()) return false;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
