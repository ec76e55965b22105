/*
 * Grabs one video frame as a Bitmap on a background thread and hands it to a listener. Callers
 * chain create, setType, setDataSource and setListener, then call start with a mode. setType must
 * come before setDataSource, because the source type picks which setDataSource overload runs. The
 * retriever lives in static fields shared by every caller, and the worker releases it when done,
 * so each setDataSource call serves one start.
 */
package com.velmebex.express.web.screenshot;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VideoFrameExtractor {
    
    /**
     * Selects the URI overload with a header map; an empty map is passed, so no extra headers are
     * sent.
     */
    public static final int SOURCE_URL = 2;
    /**
     * set string path for local video file
     */
    public static final int SOURCE_PATH = 1;
    
    /**
     * Modes for start: a default frame, the frame closest to a given second, or the frame closest
     * to the duration read from metadata.
     */
    public static final int MODE_DEFAULT_FRAME = 1;
    public static final int MODE_TIME_FRAME = 2;
    public static final int MODE_DURATION_FRAME = 3;
    
    /**
     * Held weakly, so once no caller keeps the extractor it can be collected, and the next create
     * builds a fresh one with default fields.
     */
    private static Reference<VideoFrameExtractor> instanceRef;
    private int frameMode;
    private static Reference<MediaMetadataRetriever> retrieverRef;
    /**
     * The strong static field keeps the newest retriever reachable, so retrieverRef, which the
     * worker reads, does not lose it early.
     */
    private static MediaMetadataRetriever retriever;
    private int sourceType;
    
    private OnFrameDecodedListener listener;
    
    
    public interface OnFrameDecodedListener {
        void onDecodeFrame(Bitmap frame);
    }
    
    private static boolean isRetrieverAlive() {
        return instanceRef != null && instanceRef.get() != null;
    }
    
    private static VideoFrameExtractor getInstance() {
        if (!isRetrieverAlive())
            instanceRef = new WeakReference<>(new VideoFrameExtractor());
        return instanceRef.get();
    }
    
    public static VideoFrameExtractor create() {
        return getInstance();
    }
    
    public VideoFrameExtractor setDataSource(String uri) {
        retriever = new MediaMetadataRetriever();
        retrieverRef = new WeakReference<>(retriever);
        // With any other sourceType, including the default 0 when setType was never called, the
        // retriever is created but no data source is set.
        switch (sourceType) {
            case SOURCE_PATH:
                retrieverRef.get().setDataSource(uri);
                break;
            case SOURCE_URL:
                retrieverRef.get().setDataSource(uri, new HashMap<String, String>());
                break;
        }
        return getInstance();
    }
    
    public VideoFrameExtractor setListener(OnFrameDecodedListener listener) {
        instanceRef.get().listener = listener;
        return getInstance();
    }
    
    public VideoFrameExtractor setType(int sourceType) {
        this.sourceType = sourceType;
        return getInstance();
    }
    
    /**
     * time is read only in MODE_TIME_FRAME, as whole seconds, and only its first value is used.
     * The listener runs on the new thread, not the caller's.
     */
    public void start(int mode, int... time) {
        frameMode = mode;
        new Thread(new FrameExtractTask(time)).start();
    }
    
    class FrameExtractTask implements Runnable {
        
        /**
         * Seconds in MODE_TIME_FRAME, but milliseconds after the duration is stored in
         * MODE_DURATION_FRAME.
         */
        private int timeSeconds;
        
        FrameExtractTask(int... time) {
            // Runs on the caller's thread before the worker starts. A time mode with no seconds
            // falls back, so start(MODE_TIME_FRAME) acts like start(MODE_DEFAULT_FRAME).
            if (frameMode == MODE_TIME_FRAME) {
                if (time.length == 0) {
                    frameMode = MODE_DEFAULT_FRAME;
                } else {
                    timeSeconds = time[0];
                }
            }
        }
        
        @Override
        public void run() {
            Bitmap bitmap;
            
            try {
                // getFrameAtTime expects microseconds
                switch (frameMode) {
                    case MODE_DEFAULT_FRAME:
                        bitmap = retrieverRef.get().getFrameAtTime();
                        break;
                    
                    case MODE_TIME_FRAME:
                        // The long literal keeps the product in 64 bits; a time of 5 is passed as
                        // 5000000.
                        bitmap = retrieverRef.get().getFrameAtTime(timeSeconds * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST);
                        break;
                    
                    case MODE_DURATION_FRAME:
                        // Duration metadata is in milliseconds, so a 12000 ms clip asks for the
                        // frame closest to 12000000 microseconds. A missing key makes parseInt
                        // throw NumberFormatException, which is an IllegalArgumentException and is
                        // caught below.
                        timeSeconds = Integer.parseInt(retrieverRef.get().extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        bitmap = retrieverRef.get().getFrameAtTime(timeSeconds * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                        break;
                    default:
                        bitmap = retrieverRef.get().getFrameAtTime();
                        break;
                }
                if (listener != null)
                    listener.onDecodeFrame(bitmap);
                
            } catch (IllegalArgumentException e) {
                // These failures still reach the listener as a null frame, so listeners must
                // handle null.
                e.printStackTrace();
                if (listener != null)
                    listener.onDecodeFrame(null);
            } finally {
                // Release runs on success and on failure. Another frame then needs a new
                // setDataSource call, which creates a new retriever.
                if (retrieverRef != null && retrieverRef.get() != null) {
                    try {
                        retrieverRef.get().release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    
}
