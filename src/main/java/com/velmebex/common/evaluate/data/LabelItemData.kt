/*
 * Pairs an integer id with a name for one label.
 */
package com.velmebex.common.evaluate.data

data class LabelItemData(
    val id: Int,
    val name: String
)
