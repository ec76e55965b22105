package com.velmebex.express.placeorder

import androidx.annotation.Keep
import com.velmebex.core.net.ClientInfo

/**
 * @Package com.velmebex.express.placeorder
 * @Description: Submit order parameter body
 */
@Keep
data class CSubmitBody constructor(
    //Consignor Information
    val src_name: String,
    //Consignor mobile number
    val src_phone: String,
    //Consignor Information
    val src_country_code: String,
    //Province of consignor information, district_code, city_code, postal_code
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_postal_code: String,
    //Detailed address of consignor
    val src_detail_address: String,
    //Order Information
    val order_form_list: MutableList<OrderParcelItem>,
    //Consignor Information
    var src_lat: String? = "",
    var src_lng: String? = "",
    var remark: String? = "",
    //Total shipping cost
    var estimate_total_amount: Long = 0,
    var bulky_enter_enabled: Boolean = false,
    var fruit_product_enable: Boolean = false,
    // google map info
    var flash_maps: GoogleMapsData? = null
) : ClientInfo()
