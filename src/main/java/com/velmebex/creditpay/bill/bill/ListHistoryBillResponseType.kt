/*
 * Gson type token describing a ResponseData whose payload may be anything.
 */
package com.velmebex.creditpay.bill.bill

internal class ListHistoryBillResponseType : com.google.gson.reflect.TypeToken<com.velmebex.core.net.ResponseData<out Any>>()
