/*
 * Holds one invoice title list entry: its type code, a readable type label and a default flag, all
 * Serializable together.
 */
package com.velmebex.express.invoice.data.model

import java.io.Serializable

data class InvoiceTitleDataItem(
    //id
    val id: String,
    //身份证号或纳税人识别号
    val identity_or_tax_no: String,
    val invoice_title_type: Int,
    //中文描述
    val invoice_title_type_text: String,
    //名称
    val name: String,
    //是否默认
    val default_title: Boolean
)  : Serializable
