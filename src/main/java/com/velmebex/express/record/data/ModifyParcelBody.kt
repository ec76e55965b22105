/*
 * Pairs a parcel number with a recipient name, phone and detailed address, built on ClientInfo.
 */
package com.velmebex.express.record.data

import com.velmebex.core.net.ClientInfo

data class ModifyParcelBody(
    val pno: String,
    val dst_name: String,
    val dst_phone : String,
    val dst_detail_address : String
) : ClientInfo()
