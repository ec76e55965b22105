/*
 * Alternate Gson token for ResponseData<out Any>, built when Type1 fails.
 */
package com.velmebex.creditpay.bill.bill

internal class ListHistoryBillCallback4Type2 : com.google.gson.reflect.TypeToken<com.velmebex.core.net.ResponseData<out Any>>()
