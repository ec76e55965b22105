// Stand-in for wildma IDCardCamera's CameraActivity (com.wildma.idcardcamera, not served by any
// registry here; the tree holds only FullCameraActivity): the portrait ID-card capture screen. A
// tap on "Take" keeps the next preview frame the camera delivers, saves it as a JPEG and returns
// its path under "image_path" with result code 0x12, as FullCameraActivity does.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wildma.idcardcamera.utils.FileUtils;
import com.wildma.idcardcamera.utils.ImageUtils;
import com.wildma.idcardcamera.utils.PathUtils;

public class CameraActivity extends Activity {
    private static final int RESULT_CODE_OK = 0x12;
    private static final String EXTRA_TAKE_TYPE = "take_type";
    private static final String EXTRA_IMAGE_PATH = "image_path";

    private int takeType;
    private CameraPreview preview;

    /** The result comes back to the fragment with takeType as its request code. */
    @SuppressWarnings("deprecation")
    public static void toCameraActivity(Fragment fragment, int takeType) {
        Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
        intent.putExtra(EXTRA_TAKE_TYPE, takeType);
        fragment.startActivityForResult(intent, takeType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeType = getIntent().getIntExtra(EXTRA_TAKE_TYPE, 0);
        FrameLayout root = new FrameLayout(this);
        preview = new CameraPreview(this);
        root.addView(preview);
        TextView take = new TextView(this);
        take.setText("Take");
        take.setTextColor(Color.WHITE);
        take.setBackgroundColor(Color.DKGRAY);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        take.setPadding(padding, padding, padding, padding);
        take.setOnClickListener(v -> takePicture());
        root.addView(take, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void takePicture() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) return;
        preview.setEnabled(false);
        camera.setOneShotPreviewCallback((bytes, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            cam.stopPreview();
            Bitmap bitmap = ImageUtils.getBitmapFromByte(bytes, size.width, size.height);
            String dir = PathUtils.getDirRootPath(this);
            String path = dir + "IDCardCamera." + takeType + ".jpg";
            if (bitmap != null && FileUtils.createOrExistsDir(dir) && ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                setResult(RESULT_CODE_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
                finish();
            } else {
                preview.setEnabled(true);
                preview.startPreview();
            }
        });
    }
}
