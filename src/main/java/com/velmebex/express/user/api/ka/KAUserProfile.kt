/*
 * Holds one KA user's profile as a plain value: identity and OTP details, settlement category,
 * default warehouse and sender address, COD amount bounds, parcel size and weight limits, and
 * feature flags. It has no methods of its own, and being a data class it gets equality, hashing,
 * copy and toString built from every constructor property.
 */
package com.velmebex.express.user.api.ka

import com.velmebex.express.user.api.common.AddressData

/**
 * Properties declared var, such as the warehouse, sender address, COD flag and size limits, can be
 * reassigned after construction, while val ones need copy() to change. Only fruit_enable has a
 * default, so a constructor call that omits it gets true. Five properties are nullable.
 */
data class KAUserProfile (
    val id: String,                                    //用户id
    val otp_id: Long,                                  //otp id
    val name: String,                                  //用户名
    val mobile: String,                                //手机号码
    val otp_token: String?,                            //otp token
    val primary_account: Boolean,                      //是否是主账号
    val client_grade: Int,                             //用户级别
    val settlement_category: Int,                      //结算方式
    val settlement_category_text: String,              //结算类型名称
    var ka_default_warehouse: KAUserAddressData?,          //仓库地址
    var src_default_address: AddressData,              //默认寄件地址
    var cod_enabled: Boolean,                          //是否支持COD
    val restricted: Boolean,                           //是否受限
    var beneficiary_enabled: Boolean?,                 // 是否启用收款人
    var authentication_type: Int,                      // 认证类型
    var max_length:Int,                                //最大长度限制
    var max_width:Int,                                 //最大宽度限制
    var max_height:Int,                                //最大高度限制
    var max_sum_of_lwh:Int,                            //长宽高总和最大限制
    var max_weight:Int,                                //最大重量限制
    var has_num_and_images:Boolean,                    //是否商品数量和产品图片
    var user_pin: String?,                                 //用户PIN码
    var open_user_id: String?,
    val bulky_enable: Boolean,                         //大件是否开启
    val use_promo_enable: Boolean,                     //是否可使用优惠
    val support_two_decimal_cod_enabled: Boolean,      //cod 2位小数是否开启
    val fruit_product_enable: Boolean,                  //水果产品是否开启
    val cod_amount_max:Long,                           //cod代收金额上限
    val cod_amount_min:Long,                           //cod代收金额下限
    val head_picture_url:String,                        //用户头像
    var agreement_list:List<String>,                    //协议列表
    val fruit_enable:Boolean = true                     //水果是否开启（默认true）
)
