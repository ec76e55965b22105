package com.velmebex.express.invoice.data.model

import java.io.Serializable

/**
 * Nothing here checks the title-type rules: company_tax_no is expected when invoice_title_type is
 * 1 and personal_identity_no when it is 2, so callers must fill the right one.
 */
data class InvoiceRiseDetailBody(
    // 抬头详细信息id
    var id: String?,
    // 发票抬头类型(1-企业 2-个人)
    var invoice_title_type: Int,
    //企业类型：1-政府机关 2-企业 3-事业单位 4-社会团体 5-个人
    var company_type: Int? = null,
    //分公司或支公司机构编号(总公司不用填，其他情况必填)
    val company_subsidiary_no: String? = null,
    //名称(个人必填)
    var name: String,
    //邮箱
    var email: String,
    //手机号
    var phone: String,
    //纳税人识别号(invoice_title_type==1 必填)
    var company_tax_no: String? = null,
    //身份证号(invoice_title_type==2 必填)
    var personal_identity_no: String? = null,
    //国家编码
    var country_code: String,
    //省编码
    var province_code: String,
    //市编码
    var city_code: String,
    //区编码
    var district_code: String,
    //详细信息
    var detail_address: String,
    //邮编
    var postal_code: String,
    //是否默认
    var default_title: Boolean
) : Serializable
