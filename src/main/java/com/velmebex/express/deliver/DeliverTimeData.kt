/*
 * Immutable pair of an integer index and its time description.
 */
package com.velmebex.express.deliver

data class DeliverTimeData(val index: Int ,val timeDesc: String)
