// Stand-in for wildma IDCardCamera's CropImageView (com.wildma.idcardcamera, not served by any
// registry here): the capture screen only shows and hides it, so it is a plain image view here;
// the crop frame is the whole image, so the cropped image is the bitmap it shows.
package com.wildma.idcardcamera.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getCroppedImage() {
        return ((BitmapDrawable) getDrawable()).getBitmap();
    }
}
