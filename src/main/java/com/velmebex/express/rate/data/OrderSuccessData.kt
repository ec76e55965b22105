package com.velmebex.express.rate.data

/**
 * Only name and mobile are non-null; each prompt and tips_list may be absent.
 */
data class OrderSuccessData(
    val name: String, //客户姓名
    val mobile: String, //客户手机号码
    val up_country_note: String?, //客户下单成功提示语
    val timeout_at_text: String?, //揽件截止时间提示语
    val ticket_message: String?, //优惠券数量提示语
    val tips_list: List<String>? //下单成功标题下方的提示信息
)
