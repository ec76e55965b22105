/*
 * One address part, with long and short names and its type labels.
 */
package com.velmebex.enterpriseuser.task

data class AddressName(
    val long_name: String,
    val short_name: String,
    val types: ArrayList<String>
)
