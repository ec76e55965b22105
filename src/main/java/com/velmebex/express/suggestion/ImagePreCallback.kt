/*
 * Three-argument callback that ignores the index and text and stores the ImagePreItem into the
 * shared Ref for the caller to read afterwards.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.ImagePreItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ImagePreCallback(private val data: Ref.ObjectRef<ImagePreItem>) :
    Lambda<Unit>(3), (Int, String, ImagePreItem) -> Unit {
    override fun invoke(index: Int, descText: String, result: ImagePreItem) {
        data.element = result
    }

}
