/*
 * Overlay view that draws a box and the decoded text for each scan result over a camera preview.
 * Callers add ScanGraphic items and set the preview size, possibly off the UI thread, and every
 * read or write of the list and the sizes takes the shared lock. Each onDraw rescales from preview
 * size to canvas size, and each graphic then reads those factors from its owner view while
 * drawing.
 */
package com.velmebex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class ScanResultView extends View {
    private final Object lock = new Object();
    /**
     * Read by ScanGraphic through owner; they stay 1.0 until a non-zero preview size has been set
     * and a draw has run.
     */
    protected float scaleFactorX = 1.0f, scaleFactorY = 1.0f;
    protected float cameraWidth, cameraHeight;

    private final List<ScanGraphic> graphics = new ArrayList<>();

    public ScanResultView(Context context) {
        super(context);
    }

    /**
     * Does not request a redraw; the new graphic appears on the next onDraw.
     */
    public void add(ScanGraphic scanGraphic) {
        synchronized (lock) {
            graphics.add(scanGraphic);
        }
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Skipped while either size is zero, which leaves the last factors in place. A
            // 1080x1920 canvas over a 2160x3840 preview gives factors of 0.5 and 0.5.
            if ((cameraWidth != 0) && (cameraHeight != 0)) {
                scaleFactorX = canvas.getWidth() / cameraWidth;
                scaleFactorY = canvas.getHeight() / cameraHeight;
            }
            for (ScanGraphic graphic : graphics) {
                graphic.drawGraphic(canvas);
            }
        }
    }

    public void setCameraInfo(int cameraPreviewWidth, int cameraPreviewHeight) {
        synchronized (lock) {
            cameraWidth = (float) cameraPreviewWidth;
            cameraHeight = (float) cameraPreviewHeight;
        }
        postInvalidate();
    }

    public static class ScanGraphic {
        private final static float TEXT_SIZE = 35.0f;
        private final static int DEFAULT_COLOR = Color.WHITE;
        private final static float STROKE_WIDTH = 4.0f;

        private ScanResultView owner;
        private final HmsScan scan;
        private final Paint boxPaint;
        private final Paint textPaint;

        public ScanGraphic(ScanResultView owner, HmsScan scan) {
            this(owner, scan, DEFAULT_COLOR);
        }

        public void drawGraphic(Canvas canvas) {
            if (scan == null) {
                return;
            }
            RectF rect = new RectF(scan.getBorderRect());
            RectF rectF = new RectF();
            // Maps scan coordinates turned a quarter turn. With factors of 0.5 on a 1080-wide
            // canvas, a border rect with top 200 and left 100 gives left 1080 - 100 = 980 and top
            // 50.
            rectF.left = canvas.getWidth() - scaleX(rect.top);
            rectF.top = scaleY(rect.left);
            rectF.right = canvas.getWidth() - scaleX(rect.bottom);
            rectF.bottom = scaleY(rect.right);
            canvas.drawRect(rectF, boxPaint);
            canvas.drawText(scan.getOriginalValue(), rectF.right, rectF.bottom, textPaint);
        }

        public float scaleX(float horizontal) {
            return horizontal * owner.scaleFactorX;
        }

        public float scaleY(float vertical) {
            return vertical * owner.scaleFactorY;
        }

        /**
         * The color applies only to the box; the text is always drawn in white at 35 px.
         */
        public ScanGraphic(ScanResultView owner, HmsScan scan, int color) {
            this.owner = owner;
            this.scan = scan;
            boxPaint = new Paint();
            boxPaint.setColor(color);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(STROKE_WIDTH);
            textPaint = new Paint();
            textPaint.setColor(DEFAULT_COLOR);
            textPaint.setTextSize(TEXT_SIZE);
        }
    }

    public ScanResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
