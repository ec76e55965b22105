/*
 * Pairs a list position with optional area data or an error message.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep

@Keep
data class ItemSpeedSLAInfoAreaData(
    val position: Int,
    val speedSLAInfoAreaData: SpeedSLAInfoAreaData?,
    val speedErrorMsg: String?
)
