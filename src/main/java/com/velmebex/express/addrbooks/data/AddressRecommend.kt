/*
 * A list of simple address entries plus input_unique, request_id and use_tag values.
 */
package com.velmebex.express.addrbooks.data

data class AddressRecommend(
    val address_simple_info_list: List<AddressSimpleInfoList>,
    val input_unique: String,
    val request_id: String,
    val use_tag: Boolean
)
