// Stand-in for Floyd-Steinberg-Dithering-Android's Utils (com.askjeffreyliu.floydsteinbergdithering,
// not served by any registry here): turns a picture into pure black and white for the thermal
// printer, by a plain threshold or by Floyd-Steinberg error diffusion.
package com.askjeffreyliu.floydsteinbergdithering;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Utils {
    private static final int THRESHOLD = 128;

    private Utils() {
    }

    /** Each pixel becomes black when its luminance is under the middle grey, else white. */
    public static Bitmap binaryBlackAndWhite(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luminance(pixels[i]) < THRESHOLD ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Black and white with Floyd-Steinberg dithering: each pixel's rounding error is passed on to
     * its right (7/16), lower-left (3/16), lower (5/16) and lower-right (1/16) neighbours, so grey
     * areas keep their tone as a pattern of dots.
     */
    public static Bitmap floydSteinbergDithering(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] grey = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) grey[i] = luminance(pixels[i]);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float old = grey[i];
                float now = old < THRESHOLD ? 0 : 255;
                float error = old - now;
                pixels[i] = now == 0 ? Color.BLACK : Color.WHITE;
                if (x + 1 < width) grey[i + 1] += error * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) grey[i + width - 1] += error * 3 / 16;
                    grey[i + width] += error * 5 / 16;
                    if (x + 1 < width) grey[i + width + 1] += error * 1 / 16;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Rec. 601 luminance, with transparent pixels taken as white paper. */
    private static int luminance(int color) {
        int alpha = Color.alpha(color);
        int r = Color.red(color) * alpha / 255 + (255 - alpha);
        int g = Color.green(color) * alpha / 255 + (255 - alpha);
        int b = Color.blue(color) * alpha / 255 + (255 - alpha);
        return (299 * r + 587 * g + 114 * b) / 1000;
    }
}
