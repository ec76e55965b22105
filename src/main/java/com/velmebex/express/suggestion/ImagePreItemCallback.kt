/*
 * Stores the received ImagePreItem in a shared Ref.ObjectRef, so whoever holds that ref can read
 * it once the callback has run.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.ImagePreItem
import kotlin.jvm.internal.Ref

internal class ImagePreItemCallback(private val data: Ref.ObjectRef<ImagePreItem>) : (Int, String, ImagePreItem) -> Unit {
    override fun invoke(code: Int, message: String, result: ImagePreItem) {
        data.element = result
    }
}
