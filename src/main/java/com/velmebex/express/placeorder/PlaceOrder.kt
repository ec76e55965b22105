/*
 * Holds the mutable state of an order being placed: sender and receiver addresses, parcel type,
 * weight and size, cash-on-delivery, insurance, promotion, settlement and fruit-packaging choices,
 * plus the quoted amounts. Every property is a var with a default, so an instance can start empty
 * and be filled in step by step. Because it is Serializable, it can be passed whole through Java
 * serialization, but that only works if every non-null object it references is serializable too.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.user.api.common.AddressData
import java.io.Serializable

@Keep
data class PlaceOrder(
    var bulkyEnterEnabled:Boolean=false,
    var fruit_product_enable:Boolean=false,
    var mDeliverAddressData: AddressData? = null,
    var mReceiverAddressTableItem: AddressTableItem? = null,
    var airTransport: Boolean = false,
    var mTypeData: ConfigItem? = null,
    var mWeightValue: Double = 0.0,
    var mTypeIndex: Int = 0,
    var mLength: Int?=null,
    var mWidth: Int?=null,
    var mHeight: Int?=null,
    var otherArticleDesc: String? = null,
    var name: String = "",
    var phone: String = "",
    var phone2: String? = "",
    var detail_address: String? = "",
    var request_id: String? = "",
    var addr_core_id: Int? = null,
    var cod_amount: Long = 0,
    var cod_enabled: Boolean = false,
    var express_category: Int = 1,
    var express_category_text: String = "",
    var insure_declare_value: Long? = 0,
    var insured: Boolean = false,
    var up_country_note: String? = null,
    var upcountry: Boolean? = false,
    var freight_insure_enabled: Boolean = false,
    var insure_amount: Int? = 0,
    var restrictedEnable: Boolean? = false,
    var restrictedCode: Int? = 0,
    var skipping_tips: List<Int>? = null,
    var report_id: String? = null,
    var delivery_method_category: Int? = null,
    var delivery_method_category_text: String? = null,
    var opd_insure_enabled: Boolean = false,
    var cod_error_msg: String? = null,
    var cogs_amount: Int = 0,
    var settlement_type: Int? = null,
    var settlement_type_text: String? = null,
    var promo_amount: Long? = null,
    var promo_code: String? = null,
    var support_freight_insure: Boolean = false,
    var support_insured: Boolean = false,
    var support_opd_insure: Boolean = false,
    var tips: String? = null,
    var order_amounts: List<OrderAmount>? = null,
    var rateBatch: RateBatch? = null,
    var support_promo_code: Boolean = false,
    var save_enabled: Boolean = false,
    var mIsShowPromotionDialogCount: Int = 0,
    var pno: String? = null,
    var region_surcharge_category:Int= 0,
    var fruit_material_category:Long?=null,
    var fruit_material_price:Int?=0,
    var fruit_material_name:String?=null,
    var order_item_info_list:ArrayList<CodItemType>? = null
) : Serializable {
    /** The product-information add-on and its insurance price; ReBoxShieldDialogLambda clears them. */
    var product_info: String? = null
    // Properties declared in the class body, from here down, are left out of the generated equals,
    // hashCode, toString and copy, so copy() resets each of them to null.
    var product_info_new: String? = null
    var product_info_list: MutableList<String>? = null
    var product_cate: Int? = null
    var product_info_new_list: MutableList<String>? = null
    var insure_price_id: String? = null
    // insure_price_id and this value are strings, distinct from the constructor's Long
    // insure_declare_value, and neither is changed when that one changes.
    var insure_declared_value: String? = null
}
