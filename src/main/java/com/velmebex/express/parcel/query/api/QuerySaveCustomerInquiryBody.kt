/*
 * Wraps a single pno string, so two bodies are equal only when their pno values match.
 */
package com.velmebex.express.parcel.query.api

data class QuerySaveCustomerInquiryBody(val pno: String)
