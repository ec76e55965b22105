/*
 * Gson type token for ResponseData of any payload, second fallback.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InvoiceRiseDetailCallbackErrorTypeB : TypeToken<ResponseData<out Any>>() {}
