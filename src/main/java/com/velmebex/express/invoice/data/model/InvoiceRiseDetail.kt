/*
 * Holds one invoice title record as a Serializable data class, with each region stored as both a
 * code and a name.
 */
package com.velmebex.express.invoice.data.model

import java.io.Serializable

/**
 * Only id may be null, and city_name is the only var, so it alone can change after construction;
 * the generated equals and hashCode compare every field.
 */
data class InvoiceRiseDetail(
    val id: String?,
    val invoice_title_type: Int,
    val invoice_title_text: String,
    val company_type: Int,
    val company_subsidiary_no: String,
    val company_type_category_text: String,
    val name: String,
    val email: String,
    val phone: String,//	电话号码
    val company_tax_no: String, //企业税号
    val personal_identity_no: String, //个人身份证号
    val country_code: String,
    val province_code: String,
    val province_name: String,
    val city_code: String,
    var city_name: String,
    val district_code: String,
    val district_name: String,
    val detail_address: String,//详细地址
    val postal_code: String,
    val default_title: Boolean
) : Serializable
