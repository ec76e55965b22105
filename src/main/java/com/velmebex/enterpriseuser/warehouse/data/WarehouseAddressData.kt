/*
 * Holds one warehouse address record, with both a code and a display name for each region level
 * from country down to district. It implements Serializable, so instances can go through Java
 * serialization.
 */
package com.velmebex.enterpriseuser.warehouse.data

import java.io.Serializable

/**
 * Only warehouse_no may be null; every other field must be given a non-null value.
 */
data class WarehouseAddressData(
    val id: String,
    val warehouse_no: String?,
    val name: String,
    val phone: String,
    val country_code: String ,
    val country_name: String,
    val province_code: String,
    val province_name: String,
    val city_code: String,
    val city_name: String,
    val district_code: String,
    val district_name: String,
    val detail_address: String,
    val postal_code: String,
    val src_name: String
) : Serializable
