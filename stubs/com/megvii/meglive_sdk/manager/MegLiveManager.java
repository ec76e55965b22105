// Stand-in for Megvii MegLive's MegLiveManager (com.megvii.meglive_sdk.manager, a vendor SDK no
// registry serves). There is no camera or face engine: preDetect checks that it has a token and a
// model file, and startDetect hands back, in Base64, the newest image a run put in the app's
// files/meglive folder (the face the camera would have seen). Callbacks come on the main thread.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;

public class MegLiveManager {
    /** Where a run puts the face image the stand-in camera sees, under the app's files folder. */
    public static final String FACES_FOLDER = "meglive";
    private static final int SUCCESS = 1000;
    private static final int ILLEGAL_PARAMETER = 1001;
    private static final int MODEL_MISSING = 1002;
    private static final int NOT_PREPARED = 1003;
    private static final int NO_FACE = 1004;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String token;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String token, String language, String host, String modelPath, PreCallback callback) {
        main.post(() -> {
            callback.onPreStart();
            this.token = null;
            if (token == null || token.isEmpty() || host == null || host.isEmpty()) {
                callback.onPreFinish(token, ILLEGAL_PARAMETER, "token and host are required");
            } else if (modelPath == null || !new File(modelPath).isFile()) {
                callback.onPreFinish(token, MODEL_MISSING, "model file not found: " + modelPath);
            } else {
                this.context = context.getApplicationContext();
                this.token = token;
                callback.onPreFinish(token, SUCCESS, "");
            }
        });
    }

    /** Portrait or landscape capture in the vendor's screen; the stand-in shows no screen. */
    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(DetectCallback callback) {
        main.post(() -> {
            if (token == null) {
                callback.onDetectFinish(null, NOT_PREPARED, "preDetect has not succeeded", null);
                return;
            }
            File[] faces = new File(context.getFilesDir(), FACES_FOLDER).listFiles(File::isFile);
            File newest = null;
            for (File face : faces == null ? new File[0] : faces) {
                if (newest == null || face.lastModified() > newest.lastModified()) newest = face;
            }
            if (newest == null) {
                callback.onDetectFinish(token, NO_FACE, "no face image", null);
                return;
            }
            try {
                String image = Base64.encodeToString(read(newest), Base64.NO_WRAP);
                callback.onDetectFinish(token, SUCCESS, "", image);
            } catch (IOException e) {
                callback.onDetectFinish(token, NO_FACE, e.getMessage(), null);
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) off += n;
        }
        return bytes;
    }
}
