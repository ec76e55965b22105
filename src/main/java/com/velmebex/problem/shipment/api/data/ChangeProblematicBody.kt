/*
 * Immutable holder pairing a type string with a pno and customer_diff_id, extending ClientInfo.
 */
package com.velmebex.problem.shipment.api.data

import com.velmebex.core.net.ClientInfo

data class ChangeProblematicBody(
    val type: String,
    val pno: String,
    val customer_diff_id: String
) : ClientInfo()
