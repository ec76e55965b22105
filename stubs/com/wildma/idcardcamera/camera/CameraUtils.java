// Stand-in for wildma IDCardCamera's CameraUtils (com.wildma.idcardcamera, not served by any
// registry here; the tree holds only FullCameraActivity): the camera the preview has open.
package com.wildma.idcardcamera.camera;

import android.hardware.Camera;

public final class CameraUtils {
    private static Camera camera;

    private CameraUtils() {
    }

    /** The back camera, opened on first use and kept until released. */
    static synchronized Camera openCamera() {
        if (camera == null) camera = Camera.open();
        return camera;
    }

    static synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static synchronized Camera getCamera() {
        return camera;
    }
}
