/*
 * Immutable holder for dst name, phone, home phone and detail address tied to a pno and
 * customer_diff_id, extending ClientInfo.
 */
package com.velmebex.problem.shipment.api.data

import com.velmebex.core.net.ClientInfo

data class ChangeInfoBody(
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String,
    val dst_detail_address: String,
    val pno: String,
    val customer_diff_id: String
) : ClientInfo()
