/*
 * Lets the user crop an image given by file path and returns the crop as a saved PNG path.
 * onCreate loads a downscaled bitmap from the IMAGE_PATH extra into the crop view. The right title
 * button saves the crop and finishes with RESULT_OK, back finishes with RESULT_CANCELED, and
 * onDestroy recycles the loaded bitmap.
 */
package com.velmebex.express.printer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velmebex.express.printer.ui.view.clickWithTrigger
import com.velmebex.express.printer.util.BitmapLoader
import com.lzy.imagepicker.ImagePicker
import kotlinx.android.synthetic.main.print_activity_image_crop.*
import language.LanguageStore
import com.velmebex.express.ph.R

class PrintImageCropActivity : AppCompatActivity() {
    companion object {
        /**
         * Callers must supply the source path under IMAGE_PATH, and the result intent carries the
         * saved file path under CROP_IMAGE_PATH.
         */
        var IMAGE_PATH = "key_image_path"
        var CROP_IMAGE_PATH = "key_crop_image_path"
    }

    private var bitmap: Bitmap? = null

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context in the stored locale so resources follow the app's chosen
        // language rather than the system's.
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Putting the stored locale on the new configuration before super runs keeps the language
        // from changing when the system locale changes.
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.print_activity_image_crop)
        print_activity_image_crop_title.back.clickWithTrigger {
            setResult(RESULT_CANCELED)
            finish()
        }
        print_activity_image_crop_title.tvRight.clickWithTrigger {
            val cropResult: Bitmap = print_activity_image_crop_iv.croppedImage
            val saveFileName = "crop_new.png"
            val path = BitmapLoader.saveBitmapAndGetPath(cropResult, saveFileName, true)
            val intent = Intent()
            intent.putExtra(CROP_IMAGE_PATH, path)
            setResult(RESULT_OK, intent)
            finish()
        }

        // A missing path extra makes the activity throw during creation, so launchers must always
        // pass IMAGE_PATH.
        val path = intent.getStringExtra(IMAGE_PATH) ?: throw IllegalArgumentException("image path is null")
        // The target width is two thirds of the screen, with the integer division done first: 1080
        // px gives 1080 / 3 * 2 = 720. Only the second element of the returned pair is kept.
        val newBitmap = BitmapLoader.getCompressBitmap(path, resources.displayMetrics.widthPixels / 3 * 2, applicationContext, false)
        bitmap = newBitmap.second
        print_activity_image_crop_iv.setImageBitmap(bitmap)
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmap?.let {
            // The check avoids recycling the bitmap twice, and the field is cleared only when this
            // branch does the recycling.
            if (!it.isRecycled) {
                it.recycle()
                bitmap = null
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        ImagePicker.getInstance().restoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ImagePicker.getInstance().saveInstanceState(outState)
    }
}
