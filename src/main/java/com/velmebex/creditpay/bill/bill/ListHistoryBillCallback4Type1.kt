/*
 * Gson type token describing ResponseData with a payload of any type.
 */
package com.velmebex.creditpay.bill.bill

internal class ListHistoryBillCallback4Type1 : com.google.gson.reflect.TypeToken<com.velmebex.core.net.ResponseData<out Any>>()
