/*
 * No-op scan callback that PhotoSelect passes to MediaScannerConnection after a fragment's
 * custom-camera capture is cancelled.
 */
package com.velmebex.photo

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * TakePhotoTrainingLauncher
 */
internal object FragmentCustomPhotoScanListener :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
