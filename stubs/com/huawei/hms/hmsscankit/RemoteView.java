// Stand-in for HMS Scan Kit's RemoteView (com.huawei.hms.hmsscankit, not served by any registry
// here). There is no camera: while the view is resumed, each image file put in the app's
// files/hms-scan folder is taken as the next camera frame, shown, deleted and decoded with zxing
// (limited to the formats asked for); each code found goes to the OnResultCallback.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.File;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class RemoteView extends FrameLayout {
    /** Where a run puts the images the stand-in camera sees, under the app's files folder. */
    public static final String FRAMES_FOLDER = "hms-scan";
    private static final long FRAME_INTERVAL_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final File frames;
    private OnResultCallback callback;
    private boolean resumed;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) return;
            takeFrame();
            if (resumed) handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    private RemoteView(Builder builder) {
        super(builder.context);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(builder.context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frames = new File(builder.context.getFilesDir(), FRAMES_FOLDER);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Set<BarcodeFormat> formats = formatsOf(builder.formats);
        if (formats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        frames.mkdirs();
    }

    /**
     * Does nothing here, as there is no camera to open; only onResume and onPause start and stop
     * the frame polling.
     */
    public void onStart() {
    }

    public void onResume() {
        if (resumed) return;
        resumed = true;
        handler.post(nextFrame);
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(nextFrame);
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        onPause();
    }

    private void takeFrame() {
        File[] files = frames.listFiles(File::isFile);
        if (files == null || files.length == 0) return;
        // Frames are taken in file-name order, so a run can queue several images by naming them in
        // sequence.
        Arrays.sort(files);
        File frame = files[0];
        Bitmap bitmap = BitmapFactory.decodeFile(frame.getPath());
        // The file is deleted even when it does not decode as an image, so an unreadable file is
        // dropped once rather than retried on every tick.
        frame.delete();
        if (bitmap == null) return;
        preview.setImageBitmap(bitmap);
        HmsScan scan = decode(bitmap);
        if (scan != null && callback != null) callback.onResult(new HmsScan[]{scan});
    }

    private HmsScan decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new HmsScan(result.getText(), boundsOf(result.getResultPoints()));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Rect boundsOf(ResultPoint[] points) {
        Rect rect = new Rect();
        if (points == null || points.length == 0) return rect;
        rect.set((int) points[0].getX(), (int) points[0].getY(), (int) points[0].getX(), (int) points[0].getY());
        for (ResultPoint point : points) rect.union((int) point.getX(), (int) point.getY());
        return rect;
    }

    /** Null (no limit) when ALL_SCAN_TYPE is among the formats asked for. */
    private static Set<BarcodeFormat> formatsOf(int[] types) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Only QR and Code 128 are mapped to zxing formats here; any other Scan Kit type adds
        // nothing, though Scan Kit itself reads many more formats.
        for (int type : types) {
            if (type == HmsScanBase.ALL_SCAN_TYPE) return null;
            if ((type & HmsScanBase.QRCODE_SCAN_TYPE) != 0) formats.add(BarcodeFormat.QR_CODE);
            if ((type & HmsScanBase.CODE128_SCAN_TYPE) != 0) formats.add(BarcodeFormat.CODE_128);
        }
        return formats;
    }

    public static class Builder {
        private Activity context;
        private int[] formats = {HmsScanBase.ALL_SCAN_TYPE};

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The stand-in camera's frames are whole images, so the box limits nothing. */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            int[] all = Arrays.copyOf(new int[]{format}, 1 + formats.length);
            System.arraycopy(formats, 0, all, 1, formats.length);
            this.formats = all;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
