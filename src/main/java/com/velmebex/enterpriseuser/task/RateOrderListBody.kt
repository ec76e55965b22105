/*
 * Groups the sender's name, phone and address codes with the list of parcels. It is Serializable,
 * so it can go through Java serialization.
 */
package com.velmebex.enterpriseuser.task

import java.io.Serializable
import java.util.ArrayList

data class RateOrderListBody (
    val src_name: String,
    val src_phone: String,
    val src_country_code: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_postal_code: String,
    val src_detail_address: String,
    val order_list: ArrayList<ParcelItem>
): Serializable
