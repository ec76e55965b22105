/*
 * Landscape camera screen that captures one preview frame, lets the user confirm or retake it, and
 * returns the path of the saved JPEG. Callers start it through the static toCameraActivity
 * helpers, which put a take type and an optional file name in the intent. initContent reads these,
 * sizes the crop area and the option panel from the screen dimensions, and routes clicks to
 * onClick. Taking a picture decodes one preview frame on a worker thread into capturedBitmap and
 * switches to the result view. Confirming trims and saves that bitmap and finishes with
 * RESULT_CODE_OK; cancelling restarts the preview.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wildma.idcardcamera.utils.PathUtils;
import com.velmebex.express.ph.R;
import com.wildma.idcardcamera.utils.FileUtils;
import com.wildma.idcardcamera.utils.ImageUtils;
import com.wildma.idcardcamera.utils.ScreenUtils;

import com.wildma.idcardcamera.cropper.CropImageView;

public class FullCameraActivity extends Activity implements View.OnClickListener{

    public static final int TAKE_REQUEST_CODE = 0x11;

    /**
     * Set only after a successful save, together with the image path extra; closing with finish
     * and no setResult leaves Android's default canceled result.
     */
    public static final int RESULT_CODE_OK = 0x12;

    public static final String EXTRA_TAKE_TYPE = "take_type";

    /*裁剪后图片返回路径 intent标记*/
    private static final String EXTRA_IMAGE_PATH = "image_path";
    /*保存图片名 intent标记*/
    private static final String EXTRA_GET_PATH = "get_path";
    /*拍照类型: 身份证正面拍照、身份证反面拍照*/
    private int takeType;

    private CameraPreview cameraPreview;

    private ImageView cropResultImage;

    private ImageView flashButton;

    private View optionLayout;

    private View resultLayout;

    private CropImageView cropImageView;

    private TextView cropBottomText;

    private FrameLayout optionFrame;

    private View cropContainer;

    private View cropLeftView;

    /**
     * Whole captured frame. It is written on the worker thread in takePicture and read on the UI
     * thread when the user confirms.
     */
    private Bitmap capturedBitmap;

    private boolean firstPreview = true;

    private final int REQUEST_CODE = 0x13;

    /**
     * Default file name, appended last to the output path; replaced when the intent carries
     * EXTRA_GET_PATH.
     */
    private String imagePath = "idCardPassportCrop.jpg";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    private void initContent(){
        setContentView(R.layout.activity_full_camera);
        takeType = getIntent().getIntExtra(EXTRA_TAKE_TYPE, 0);
        String getPath = getIntent().getStringExtra(EXTRA_GET_PATH);
        if (getPath != null) {
            imagePath = getPath;
        }
        // Locks landscape; initViews sizes the layout with the long screen side as width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners(){
        cameraPreview.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_ok).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_cancel).setOnClickListener(this);
    }

    private void initViews() {
        cameraPreview = findViewById(R.id.camera_preview);
        cropContainer = findViewById(R.id.ll_camera_crop_container);
        cropResultImage = findViewById(R.id.iv_camera_crop);
        cropResultImage.setVisibility(View.GONE);
        flashButton = findViewById(R.id.iv_camera_flash);
        optionLayout = findViewById(R.id.ll_camera_option);
        resultLayout = findViewById(R.id.ll_camera_result);
        cropImageView = findViewById(R.id.crop_image_view);
        cropBottomText = findViewById(R.id.view_camera_crop_bottom);
        optionFrame = findViewById(R.id.fl_camera_option);
        cropLeftView = findViewById(R.id.view_camera_crop_left);

        // Min and max give the short and long sides whatever the orientation is at this moment.
        float screenWidth = Math.min(ScreenUtils.getScreenWidth(FullCameraActivity.this), ScreenUtils.getScreenHeight(FullCameraActivity.this));
        float screenHeight = Math.max(ScreenUtils.getScreenWidth(FullCameraActivity.this), ScreenUtils.getScreenHeight(FullCameraActivity.this));
        // The crop height is 75% of the short side, and the width keeps a 75:47 ratio. For a
        // 1080x2340 screen the height is 810, the width is 60750/47 = 1292 after the int cast, and
        // each side strip is (2340-1292)/2 = 524.
        float cropTargetHeight = (int)(screenWidth * 0.75);
        float cropTargetWidth = (int)((75 * cropTargetHeight) / 47);
        float optionWidth = (screenHeight - cropTargetWidth) / 2;
        // The crop container spans the full height, the result image gets the exact crop size, and
        // the option frame takes the side width.
        LinearLayout.LayoutParams cropTarget = new LinearLayout.LayoutParams((int)cropTargetWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams cropTargetImage = new LinearLayout.LayoutParams((int)cropTargetWidth, (int) cropTargetHeight);
        LinearLayout.LayoutParams optionTarget = new LinearLayout.LayoutParams((int)optionWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        cropContainer.setLayoutParams(cropTarget);
        cropResultImage.setLayoutParams(cropTargetImage);
        optionFrame.setLayoutParams(optionTarget);
        // Shows the preview 500 ms after setup. The Handler is created on the main thread, so the
        // runnable already runs there and runOnUiThread executes it at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        cameraPreview.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 500);
    }

    /**
     * Result view: the confirm and cancel controls replace the options and the focus hint is
     * cleared. The preview was already stopped in takePicture.
     */
    private void showResultState() {
        cropResultImage.setVisibility(View.GONE);
        cameraPreview.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        cropBottomText.setText("");
    }

    /**
     * Undoes showResultState, restores the focus hint and asks for a new focus.
     */
    private void showPreviewState() {
        cropResultImage.setVisibility(View.GONE);
        cameraPreview.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        cropBottomText.setText(getString(R.string.touch_to_focus));
        cameraPreview.focus();
    }

    /**
     * Disables preview clicks so taps don't request focus mid-capture. The one-shot callback
     * receives only the next frame, together with the preview size needed to decode it.
     */
    private void takePicture() {
        cameraPreview.setEnabled(false);
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] bytes, Camera camera) {
                final Camera.Size previewSize = camera.getParameters().getPreviewSize();
                // Stops the preview as soon as the frame arrives; the cancel button restarts it.
                camera.stopPreview();
                // The frame is decoded off the UI thread, and the view switch is posted back
                // because views may only be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int width = previewSize.width;
                        int height = previewSize.height;
                        capturedBitmap = ImageUtils.getBitmapFromByte(bytes, width, height);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showResultState();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void saveCroppedImage() {
        if (FileUtils.createOrExistsDir(PathUtils.getDirRootPath(FullCameraActivity.this))) {
            StringBuffer filePath = new StringBuffer();
            // With the default name the path is the root directory followed by
            // "IDCardCamera.idCardPassportCrop.jpg"; both take types build the same path.
            if (takeType == 164) {
                filePath.append(PathUtils.getDirRootPath(FullCameraActivity.this)).append("IDCardCamera").append(".").append(imagePath);
            } else if (takeType == 165) {
                filePath.append(PathUtils.getDirRootPath(FullCameraActivity.this)).append("IDCardCamera").append(".").append(imagePath);
            }

            String realImagePath = filePath.toString();
            Bitmap croppedBitmap = capturedBitmap;
            // Cuts a strip from the right edge as wide as optionLayout is now and keeps the full
            // height; a 1920x1080 frame with a 524-px option layout gives 1396x1080.
            if(optionLayout != null) {
                croppedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth() - optionLayout.getWidth(), capturedBitmap.getHeight());
            }
            boolean cropResult = ImageUtils.save(croppedBitmap, realImagePath, Bitmap.CompressFormat.JPEG);
            // If the save fails nothing is returned and the screen stays in the result view.
            if (cropResult) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXTRA_IMAGE_PATH, realImagePath);
                setResult(RESULT_CODE_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * takeType is sent as an extra and also used as the request code, so the caller's
     * onActivityResult gets the take type as its requestCode.
     */
    public static void toCameraActivity(Activity activity, int takeType) {
        Intent intent = new Intent(activity, FullCameraActivity.class);
        intent.putExtra(FullCameraActivity.EXTRA_TAKE_TYPE, takeType);
        activity.startActivityForResult(intent, takeType);
    }

    public static void toCameraActivity(Fragment fragment, int takeType) {
        Intent intent = new Intent(fragment.getContext(), FullCameraActivity.class);
        intent.putExtra(FullCameraActivity.EXTRA_TAKE_TYPE, takeType);
        fragment.startActivityForResult(intent, takeType);
    }

    /**
     * pathForGet replaces the default file name at the end of the output path.
     */
    public static void toCameraActivity(Fragment fragment, int takeType, String pathForGet) {
        Intent intent = new Intent(fragment.getContext(), FullCameraActivity.class);
        intent.putExtra(FullCameraActivity.EXTRA_TAKE_TYPE, takeType);
        intent.putExtra(FullCameraActivity.EXTRA_GET_PATH, pathForGet);
        fragment.startActivityForResult(intent, takeType);
    }

    /**
     * Routes every registered click by view id. The flash icon follows the state that
     * switchFlashLight returns.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_preview) {
            cameraPreview.focus();
        } else if (id == R.id.iv_camera_close) {
            finish();
        } else if (id == R.id.iv_camera_take) {
            takePicture();
        } else if (id == R.id.iv_camera_flash) {
            boolean isFlashOn = cameraPreview.switchFlashLight();
            flashButton.setImageResource(isFlashOn ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
        } else if (id == R.id.iv_camera_result_ok) {
            saveCroppedImage();
        } else if (id == R.id.iv_camera_result_cancel) {
            // Retake: re-enables taps, restarts the preview stopped in takePicture, shows the
            // flash icon as off, then goes back to the preview view, which also refocuses.
            cameraPreview.setEnabled(true);
            cameraPreview.startPreview();
            flashButton.setImageResource(R.drawable.camera_flash_off);
            showPreviewState();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
