/*
 * One page of address book entries paired with a last_page flag.
 */
package com.velmebex.express.addrbooks.data

import com.velmebex.express.user.api.common.AddressData

data class AddressPageData(
    val last_page: Boolean,
    val user_addrbooks: ArrayList<AddressData>,
)
