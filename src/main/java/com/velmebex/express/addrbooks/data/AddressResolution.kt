/*
 * Holds resolved address parts, with each region level as a code and name pair; every field is
 * nullable, so any may be absent.
 */
package com.velmebex.express.addrbooks.data

data class AddressResolution(
    val name: String?,
    val phone: String?,
    val postal_code: String?,
    val address: String?,
    val region_code: String?,
    val region_name: String?,
    val province_code: String?,
    val province_name: String?,
    val city_code: String?,
    val city_name: String?,
    val district_code: String?,
    val district_name: String?
)
