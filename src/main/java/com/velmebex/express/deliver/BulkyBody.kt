/*
 * Optional weight and integer dimensions default to null; speed_enabled defaults to false.
 */
package com.velmebex.express.deliver

import androidx.annotation.Keep

@Keep
data class BulkyBody(val weight: Double? = null, val length: Int? = null, val width: Int? = null, val height: Int? = null,val speed_enabled: Boolean = false)
