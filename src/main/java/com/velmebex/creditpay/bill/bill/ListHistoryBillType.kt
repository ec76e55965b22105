/*
 * Gson type token for Any; parsed JSON becomes plain maps, lists or primitives.
 */
package com.velmebex.creditpay.bill.bill

internal class ListHistoryBillType : com.google.gson.reflect.TypeToken<Any>()
