/*
 * Holds one order from an order list, with sender, recipient, staff, claim, COD and fee fields,
 * and can be written with Java serialization. Its methods split the numeric state into delivery,
 * other and signed groups and check that both district code and name fields are filled in.
 */
package com.velmebex.enterpriseuser.record

import android.text.TextUtils
import java.io.Serializable

/**
 * Only evaluation, avatar_path and package_status are var, so they can change after construction;
 * because they are constructor properties, changing them also changes what equals and hashCode
 * return.
 */
data class OrderListData(
    val id: String,//id
    val express_category: Int,//快递种类
    val state: Int,//订单状态
    val state_text: String,//订单状态
    val pno: String,//订单编号
    val recent_pno: String,//订单编号
    val pkg_code: String?,//物品代码
    val out_trade_no: String?,//商家订单号
    /*寄件人信息*/
    val src_name: String,//寄件人名字
    val src_phone: String,//寄件人手机号
    val src_province_name: String,//寄件人省区（中文）
    val src_city_name: String,//寄件人城市（中文）
    val src_district_name: String,//寄件人地区（中文）
    val src_detail_address: String,//寄件人详细地址
    /*收件人信息*/
    val dst_name: String,//收件人名字
    val dst_phone: String,//收件人手机号
    val dst_home_phone: String?,//收件人家庭电话
    val dst_province_name: String,//收件人省区（中文）

    val dst_city_name: String,//收件人城市（中文）
    val dst_country_name: String,//收件人国家（中文）

    val dst_district_name: String,//收件人地区（中文）
    val dst_detail_address: String,//收件人详细地址
    /*扩展信息*/
    val updated_at: Double,//订单更新时间
    val created_at: Double,//订单创建时间

    var evaluation: Boolean = false,//是否已评价
    /*员工信息*/
    val staff_info_id: String?,//员工id
    val staff_info_name: String?,//员工名字
    val staff_info_mobile: String?,//员工电话
    var avatar_path: String?,//员工头像

    val claim_button_state:Boolean,
    val claim_button_state_v2:Int,
    val show_claim_detail:String,
    val claim_id:String,
    val confirm_text:String,
    val claim_button_text:String,
    val complained : Boolean,
    val finished_at : Long,
    val cod_enabled : Boolean,
    val cod_amount : Long,
    val credit_pay: Boolean = false,
    val store_claim_button : String  = "0", //商家索赔按钮状态
    val store_claim_button_text : String  =  "", //商家索赔标题
    val hide_claims_button_enabled: Boolean,
    val negative_evaluation: Boolean,

    val express_category_text: String = "",
    val article_category_text: String = "",
    val weight: Int = 0,
    val settlement_type: Int,
    val settlement_type_text: String = "",

    val estimate_total_amount: Long, //估算费用

    val store_total_amount: Long, //总费用

    val dst_postal_code : String,

    val dst_country_code : String,
    val dst_province_code : String,
    val dst_city_code : String,
    val dst_district_code : String,

    val src_country_code : String,
    val src_province_code : String,
    val src_city_code : String,
    val src_district_code : String,
    val src_postal_code : String,
    val src_phone_show_enable: Boolean,
    var package_status : Int = -1, //记录页面状态
    val signed_not_received_enabled : Int

) : Serializable {

    //验证必传参数
    fun checkNotNullParameter(): Boolean {
        // TextUtils.isEmpty is true for null or a zero-length string, so any one blank district
        // field rejects the whole order; for example, an empty src_district_code gives false even
        // when every other field is set.
        if (TextUtils.isEmpty(src_district_code) || TextUtils.isEmpty(src_district_name) ||
                TextUtils.isEmpty(dst_district_code) || TextUtils.isEmpty(dst_district_name)
        ) {
            return false
        }
        return true
    }

    // States 1, 2 and 3 count as delivery, so state 2 returns true.
    fun isDeliverType(): Boolean {
        return state == 1 || state == 2 || state == 3
    }

    // State 5 is left out here because isSignedType covers it, and a state such as 0 or 10 matches
    // none of the three checks.
    fun isOtherType(): Boolean {
        return state == 4 || state == 6 || state == 7 || state==8 || state==9
    }

    // Only state 5 counts as signed.
    fun isSignedType(): Boolean {
        return state == 5
    }
}
