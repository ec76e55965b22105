/*
 * Serializable pair holding a province name and its code.
 */
package com.velmebex.express.address_lib

import java.io.Serializable

data class SmallAddressTableItem(val province_name: String, val province_code: String) : Serializable
