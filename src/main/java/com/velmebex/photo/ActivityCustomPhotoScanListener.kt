/*
 * No-op scan callback used when an activity's custom-camera capture is cancelled.
 */
package com.velmebex.photo

import android.media.MediaScannerConnection
import android.net.Uri

internal object ActivityCustomPhotoScanListener :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
