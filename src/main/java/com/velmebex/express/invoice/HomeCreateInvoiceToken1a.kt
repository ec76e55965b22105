/*
 * Gson type token for nullable ResponseData, tried first by HomeCreateInvoiceCallback1.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HomeCreateInvoiceToken1a : TypeToken<ResponseData<out Any>?>()
