/*
 * Holds one preset remark phrase together with its position among the presets.
 */
package com.velmebex.express.remarks

data class RemarksData(
    val index :Int,
    val remarks : String
)
