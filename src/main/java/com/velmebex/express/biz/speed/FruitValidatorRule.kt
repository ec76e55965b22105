/*
 * Carries two read-only integer limits; Serializable allows Java serialization of instances.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FruitValidatorRule(
    val max_weight: Int,
    val max_sum_of_lwh: Int
):Serializable
