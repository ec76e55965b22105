/*
 * Holds two read-only string lists, staffPhones and storeDiffPhones, compared by value.
 */
package com.velmebex.express.parcel.query.api

data class QueryPhoneDetail(val staffPhones: List<String>, val storeDiffPhones: List<String>)
