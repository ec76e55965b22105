/*
 * One evaluation picture, held as a local Uri or server keys.
 */
package com.velmebex.common.evaluate.data

import android.net.Uri

data class EvaluateImage(val fileUri: Uri?, var image_object_key: String?, var image_url_key: String?)
