// Stand-in for wildma IDCardCamera's CameraPreview (com.wildma.idcardcamera, not served by any
// registry here; the tree holds only FullCameraActivity): a surface showing the camera's preview,
// with tap-to-focus and the torch. Its frames are what the capture screens take.
package com.wildma.idcardcamera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera camera = CameraUtils.openCamera();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new IllegalStateException("Camera preview cannot use this surface", e);
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraUtils.releaseCamera();
    }

    public void startPreview() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) camera.startPreview();
    }

    public void focus() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) camera.autoFocus(null);
    }

    /** Turns the torch on when it is off and off when it is on; true when it is now on. */
    public boolean switchFlashLight() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        if (on && (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH))) return false;
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return on;
    }
}
