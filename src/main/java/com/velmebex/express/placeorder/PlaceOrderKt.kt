/*
 * Turns order-form state held in PlaceOrder into the request bodies for submitting and pricing
 * orders, and rebuilds that state from a fetched order. bOrderBody and cOrderBody both send their
 * parcel list through parcelArrayList, which flattens each parcel's category, dimensions, receiver
 * address and options into an OrderParcelItem; only the B body also carries a warehouse id.
 * getPlaceOrder goes the other way, filling a new PlaceOrder from an OrderDetailData, and
 * removeOrder clears the pricing and insurance choices on an existing one. getRateBatchBody builds
 * a price query and hands insured orders to updateRateBatchBody, while the string helpers check
 * and scale numeric input for these bodies.
 */
package com.velmebex.express.placeorder

import android.text.TextUtils
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.enterpriseuser.record.OrderDetailData
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.user.api.common.AddressData
import format.util.getWeightTextLong
import java.math.BigDecimal

/**
 * Sender fields come once from deliverData for the whole submission, while each parcel carries its
 * own receiver address.
 */
fun bOrderBody(warehouse_id: String, deliverData: AddressData, parcelArrayList: List<PlaceOrder>) = BSubmitBody(
    warehouse_id,
    deliverData.name,
    deliverData.phone,
    deliverData.country_code,
    deliverData.province_code,
    deliverData.city_code,
    deliverData.district_code,
    deliverData.postal_code,
    deliverData.detail_address,
    parcelArrayList(parcelArrayList).toMutableList()
)

fun cOrderBody(deliverData: AddressData, parcelArrayList: List<PlaceOrder>) = CSubmitBody(
    deliverData.name,
    deliverData.phone,
    deliverData.country_code,
    deliverData.province_code,
    deliverData.city_code,
    deliverData.district_code,
    deliverData.postal_code,
    deliverData.detail_address,
    parcelArrayList(parcelArrayList).toMutableList()
)


/**
 * Every parcel must have mTypeData, mReceiverAddressTableItem and detail_address set, or the !!
 * throws NullPointerException. Weight is held in kilograms and sent in grams, so 1.5 becomes
 * 1500.0. A null upcountry is sent as false.
 */
fun parcelArrayList(parcelArrayList: List<PlaceOrder>) = parcelArrayList.map {
    OrderParcelItem(
        it.mTypeData!!.id,
        it.mTypeData!!.text,
        it.mLength,
        it.mWidth,
        it.mHeight,
        it.mWeightValue * 1000,
        it.cod_amount,
        it.insure_declare_value,
        it.insured,
        it.cod_enabled,
        it.freight_insure_enabled,
        it.opd_insure_enabled,
        it.upcountry == true,
        it.up_country_note,
        it.name,
        it.phone,
        it.phone2,
        it.express_category,
        it.mReceiverAddressTableItem!!.country_code, //收件人国家编码
        it.mReceiverAddressTableItem!!.province_code,
        it.mReceiverAddressTableItem!!.province_name,
        it.mReceiverAddressTableItem!!.city_code,
        it.mReceiverAddressTableItem!!.city_name,
        it.mReceiverAddressTableItem!!.district_code,
        it.mReceiverAddressTableItem!!.district_name,
        it.mReceiverAddressTableItem!!.postal_code,
        it.detail_address!!,
        it.order_amounts,
        delivery_method_category = it.delivery_method_category,
        delivery_method_category_text = it.delivery_method_category_text,
        cod_error_msg = it.cod_error_msg,
        other_article_desc = it.otherArticleDesc,
        cogs_amount = it.cogs_amount,
        air_transport = it.airTransport,
        settlement_type = it.settlement_type,
        settlement_type_text = it.settlement_type_text,
        promo_amount = it.promo_amount,
        promo_code = it.promo_code,
        save_enabled = it.save_enabled,
        region_surcharge_category = it.region_surcharge_category,
        order_item_info_list= it.order_item_info_list
    )
}

/**
 * Reverses parcelArrayList: the record's src_ fields fill mDeliverAddressData and its dst_ fields
 * fill mReceiverAddressTableItem and the receiver contact, so the result can go through the rate
 * and submit functions above.
 */
fun getPlaceOrder(item: OrderDetailData) = PlaceOrder().apply {
    bulkyEnterEnabled = item.bulky_enter_enabled
    mDeliverAddressData = AddressData(
        item.src_name,
        item.src_phone,
        "",
        item.src_country_code,
        item.src_province_code,
        item.src_city_code,
        item.src_district_code,
        item.src_province_name,
        item.src_city_name,
        item.src_district_name,
        item.src_detail_address,
        item.src_postal_code,
        false,
        false
    )
    mReceiverAddressTableItem = AddressTableItem(
        "",
        item.dst_country_code,
        item.dst_province_name,
        item.dst_province_code,
        item.dst_city_name,
        item.dst_city_code,
        item.dst_district_name,
        item.dst_district_code,
        item.dst_postal_code
    )
    // Air transport is not read from the record and always starts false.
    airTransport = false
    mTypeData = ConfigItem(item.article_category.toLong(), item.article_category_text)
    // item.weight passes through getWeightTextLong before it is stored as the double in
    // mWeightValue, which parcelArrayList and both rate bodies multiply by 1000.
    mWeightValue = item.weight.toLong().getWeightTextLong().toDouble()
    mLength = item.length
    mWidth = item.width
    mHeight = item.height
    otherArticleDesc = item.other_article_desc

    name = item.dst_name
    phone2 = item.dst_home_phone
    phone = item.dst_phone
    detail_address = item.dst_detail_address

    cod_amount = item.cod_amount
    cod_enabled = item.cod_enabled
    express_category = item.express_category
    express_category_text = item.express_category_text
    insure_declare_value = item.insure_declare_value.toLong()
    insured = item.insured
    up_country_note = item.up_country_note
    // A missing freight-insurance flag in the record is treated as off.
    freight_insure_enabled = item.freight_insure_enabled ?: false
    this.delivery_method_category = item.delivery_method_category
    this.delivery_method_category_text = item.delivery_method_category_text
    opd_insure_enabled = item.opd_insure_enabled

    cogs_amount = item.cogs_amount
    settlement_type = item.settlement_type
    settlement_type_text = item.settlement_type_text
    promo_amount = item.promo_amount
    promo_code = item.promo_code
    // Stays null when the record has no amounts; otherwise each entry is copied field by field
    // into a new OrderAmount.
    order_amounts = item.order_amounts?.map {
        OrderAmount(
            it.amount, it.amount_text, it.hidden, it.item, it.item_text
        )
    }
    order_item_info_list= item.order_item_info_list
}

/**
 * Changes and returns the same instance. It resets the express category to 1 and clears insurance,
 * settlement, delivery method, promo, tips, amounts and the stored rateBatch result. Addresses,
 * dimensions, weight and receiver contact are kept.
 */
fun removeOrder(order: PlaceOrder) = order.apply {
    express_category = 1
    express_category_text = ""
    insure_declare_value = 0
    insured = false
    freight_insure_enabled = false
    delivery_method_category = null
    delivery_method_category_text = ""
    opd_insure_enabled = false
    settlement_type = null
    settlement_type_text = null
    promo_amount = 0
    promo_code = null
    tips = null
    order_amounts = null
    rateBatch = null
}

fun getRateBatchBody(order: PlaceOrder, codNum: String): RateBatchBody {
    // an insured order is quoted with its insurance, as it is charged
    if (order.insured) return updateRateBatchBody(order, codNum)
    // Short-circuiting keeps multiplyCod, whose BigDecimal parse would throw, away from empty or
    // non-numeric input. For example, "12.5" gives 1250 and turns COD on; "0" or "0.001" scale to
    // 0 and leave it off; "abc" stops at isNumber.
    val isCod = !TextUtils.isEmpty(codNum) && isNumber(codNum) && multiplyCod(codNum) != 0L
    return RateBatchBody(
        order.mDeliverAddressData?.country_code,
        order.mDeliverAddressData?.province_code,
        order.mDeliverAddressData?.city_code,
        order.mDeliverAddressData?.district_code,
        order.mDeliverAddressData?.postal_code,

        order.mReceiverAddressTableItem?.country_code,
        order.mReceiverAddressTableItem?.province_code,
        order.mReceiverAddressTableItem?.city_code,
        order.mReceiverAddressTableItem?.district_code,
        order.mReceiverAddressTableItem?.postal_code,

        order.mTypeData?.id,

        order.mLength,
        order.mWidth,
        order.mHeight,

        order.mWeightValue * 1000,  /*RateBody传的是克  1kg = 1000g*/

        cod_enabled = if (isCod) 1 else 0,

        cod_amount = if (isCod) multiplyCod(codNum) else 0,
    )
}

/**
 * Sends the same base fields as getRateBatchBody, plus the insurance flags as 1/0, a null declared
 * value as 0, and settlement type, delivery method, promo code and fruit_material_category as
 * material_category.
 */
fun updateRateBatchBody(order: PlaceOrder, codNum: String): RateBatchBody {
    val isCod = !TextUtils.isEmpty(codNum) && isNumber(codNum) && multiplyCod(codNum) != 0L
    return RateBatchBody(
        order.mDeliverAddressData?.country_code,
        order.mDeliverAddressData?.province_code,
        order.mDeliverAddressData?.city_code,
        order.mDeliverAddressData?.district_code,
        order.mDeliverAddressData?.postal_code,

        order.mReceiverAddressTableItem?.country_code,
        order.mReceiverAddressTableItem?.province_code,
        order.mReceiverAddressTableItem?.city_code,
        order.mReceiverAddressTableItem?.district_code,
        order.mReceiverAddressTableItem?.postal_code,

        order.mTypeData?.id,

        order.mLength,
        order.mWidth,
        order.mHeight,

        order.mWeightValue * 1000,  /*RateBody传的是克  1kg = 1000g*/

        cod_enabled = if (isCod) 1 else 0,

        cod_amount = if (isCod) multiplyCod(codNum) else 0,

        freight_insure_enabled = if (order.freight_insure_enabled) 1 else 0,
        insured = if (order.insured) 1 else 0,
        insure_declare_value = order.insure_declare_value ?: 0,

        opd_insure_enabled = if (order.opd_insure_enabled) 1 else 0,

        settlement_type = order.settlement_type,
        delivery_method_category = order.delivery_method_category,
        promo_code = order.promo_code,
        material_category = order.fruit_material_category
    )
}


fun isNumber(edit: String) = try {
    edit.toDouble()
    true
} catch (e: NumberFormatException) {
    e.printStackTrace()
    false
}

/**
 * Kilograms to grams with truncation: "1.2345" becomes 1234.5, which is stored as 1234.
 */
fun multiplyWeight(weight: String): Long = BigDecimal(weight).multiply(BigDecimal("1000")).toLong()

/**
 * Currency units to hundredths with truncation: "12.345" becomes 1234.5, which is stored as 1234.
 */
fun multiplyCod(codNum: String): Long = BigDecimal(codNum).multiply(BigDecimal("100")).toLong()

/**
 * Dividing by 100 always terminates, so BigDecimal.divide needs no scale; toLong then truncates,
 * so "1250" becomes 12.5 and then 12.
 */
fun divideCod(codNum: String): Long = BigDecimal(codNum).divide(BigDecimal("100")).toLong()


fun cogsValue(cogs: String) = TextUtils.isEmpty(cogs) || !isNumber(cogs) || cogs.toDouble() < 1
