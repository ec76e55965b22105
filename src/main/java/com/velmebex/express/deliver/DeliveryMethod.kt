package com.velmebex.express.deliver

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 发货方式
 */
@Keep
data class DeliveryMethod(
    val code: Int,
    val message_text: String
) : Serializable
