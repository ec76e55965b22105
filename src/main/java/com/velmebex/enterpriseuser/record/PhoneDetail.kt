package com.velmebex.enterpriseuser.record

/**
 * Pairs the staffPhones list with the storeDiffPhones list, both plain strings.
 */
data class PhoneDetail(
    val staffPhones: List<String>,
    val storeDiffPhones: List<String>
)
