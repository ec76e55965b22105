/*
 * Barcode scanning screen built on the HMS Scan Kit RemoteView. onCreate sizes a scan window,
 * builds the RemoteView and sets a callback that returns the first usable HmsScan to the caller
 * and finishes. It then adds the view to the layout frame. Each lifecycle override forwards to the
 * RemoteView after the super call, so all of them rely on onCreate having built it.
 */
package com.velmebex.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.velmebex.express.ph.R;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class DefinedActivity extends Activity {
    private final static String TAG = "DefinedActivity";

    public final static String SCAN_RESULT_KEY = "scanResult";

    private RemoteView remoteView;

    int screenWidth, screenHeight;
    final int FRAME_SIZE = 240;

    private FrameLayout scanFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined);

        scanFrame = findViewById(R.id.rim);
        float mDensity = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Scan area: full screen width, FRAME_SIZE dp high, centred vertically.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = screenWidth;
        // The window height is FRAME_SIZE scaled by density and truncated before halving. At
        // density 3.0 on a 2000-pixel-high screen, 240 dp is 720 px, which gives top 640 and
        // bottom 1360.
        rect.top = screenHeight / 2 - (int) (FRAME_SIZE * mDensity) / 2;
        rect.bottom = screenHeight / 2 + (int) (FRAME_SIZE * mDensity) / 2;
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // An empty array, a null first entry or an empty original value is ignored and
                // scanning goes on; only result[0] is ever returned.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    Intent intent = new Intent();
                    // Callers read the HmsScan from the extra named "SCAN_RESULT".
                    intent.putExtra("SCAN_RESULT", result[0]);
                    setResult(RESULT_OK, intent);
                    DefinedActivity.this.finish();
                }
            }
        });
        // The RemoteView receives the saved state before it is attached to the frame and before
        // the forwarded onStart and onResume.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanFrame.addView(remoteView, params);
        remoteView.animate().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

}
