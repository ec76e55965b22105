// Stand-in for wildma IDCardCamera's CropImageView (com.wildma.idcardcamera, not served by any
// registry here): the capture screen only shows and hides it, so it is a plain image view here.
package com.wildma.idcardcamera.cropper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
