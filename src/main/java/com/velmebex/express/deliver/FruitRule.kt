/*
 * Serializable group of six Boolean flags and one Int maximum weight, with no defaults, so every
 * field must be supplied.
 */
package com.velmebex.express.deliver

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FruitRule(
        val customer_fruit_enable: Boolean,
        val fruit_bulky_enable: Boolean,
        val fruit_freight_insure_enable: Boolean,
        val fruit_insured_enable: Boolean,
        val fruit_max_weight: Int,
        val fruit_opd_insure_enable: Boolean,
        val fruit_switch: Boolean
) : Serializable
