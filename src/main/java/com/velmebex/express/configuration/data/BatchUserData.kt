package com.velmebex.express.configuration.data

import com.velmebex.express.placeorder.CodItemType
import java.io.Serializable

/**
 * Batch order user data.
 *
 * @property name user name.
 * @property tel phone number.
 * @property cleanaddr detailed address.
 * @property cod COD amount.
 * @property freight_insure_enabled freight insurance.
 * @property insured whether need insure.
 * @property insure_declare_value the valued amount of item.
 * @property insure_amount insure amount.
 * @property remark remark.
 * @property request_id request id.
 * @property addr_core_id address id.
 * @property administrative_division_from administrative division id.
 * @property opd_insure_enabled whether opd insurance is enabled.
 * @property order_item_info_list item info list.
 * @property other_article_desc other item description.
 */
data class BatchUserData (
    var name: String,
    var tel: String,
    var cleanaddr: String,
    var cod: String? = "",
    var freight_insure_enabled: Boolean? = false,
    var insured: Boolean = false,
    var insure_declare_value: Int? = null,
    var insure_amount: Int? = 0,
    var remark: String = "",
    var request_id: String = "",
    var addr_core_id: Int? = null,
    var administrative_division_from: Int? = null,
    var opd_insure_enabled: Boolean? = false,
    var order_item_info_list: ArrayList<CodItemType>? = null,
    var other_article_desc: String? = null
): Serializable
