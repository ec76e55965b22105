/*
 * Holds one shipping order's details: sender and recipient contacts and addresses, order state,
 * article category, weight, insurance, cash-on-delivery charges, fees, creation time and a remark.
 */
package com.velmebex.express.record.data

/**
 * Being a data class, instances compare by value and can be changed only through copy. Every
 * property except dst_home_phone is non-null, so each must be supplied. Each code field is paired
 * with a readable name or text field.
 */
data class OrderDetail(
    val src_name: String,//发件人姓名
    val src_phone: String, //发件人手机号
    val src_province_code: String,
    val src_province_name: String,
    val src_city_code: String,
    val src_city_name: String,

    val src_district_code: String,
    val src_district_name: String,
    val src_detail_address: String, //地址
    val src_postal_code: String,
    val dst_name: String,//收件人姓名
    val dst_phone: String, //收件人手机号
    val dst_home_phone: String?,

    val dst_province_code: String,
    val dst_province_name: String,
    val dst_city_code: String,
    val dst_city_name: String,

    val dst_district_code:String,
    val dst_district_name: String,
    val dst_detail_address: String,//地址
    val dst_postal_code: String,
    val state: Int,
    val state_text: String,
    val article_category:Int,
    val article_category_text: String,
    val weight: Int,//重量
    val insure_declare_value: Int,//保价金额
    val insured: Boolean,//是否保价
    val insure_amount: Int,//保价额
    val cod_enabled: Boolean,//是否COD
    val cod_amount: Int,//代收款
    val material_amount: Int,
    val cod_poundage_amount: Int,
    val created_at: Long,
    val parcel_amount:Int,//包裹费用
    val total_amount:Int,//总费用
    val remark:String,
)
