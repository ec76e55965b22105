/*
 * Camera-capture contract that sends the launch Uri as EXTRA_OUTPUT and reports whether the camera
 * returned RESULT_OK, paired with that same Uri.
 */
package com.velmebex.photo.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import kotlin.Pair

class TakePhotoContract : ActivityResultContract<Uri?, Pair<Boolean, Uri?>>() {
    /**
     * Kept between createIntent and parseResult in this instance only.
     */
    private var outputUri: Uri?= null
    override fun createIntent(context: Context, input: Uri?): Intent {
        outputUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri?> {
        val isSuccess = resultCode == Activity.RESULT_OK
        return isSuccess to outputUri
    }
}
