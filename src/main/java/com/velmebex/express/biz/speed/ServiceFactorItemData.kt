/*
 * One named promotion content entry with an optional message text.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ServiceFactorItemData(
    val content_name: String,
    val message: String?
) : Serializable
