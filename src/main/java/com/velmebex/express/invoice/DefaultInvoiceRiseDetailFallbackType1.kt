/*
 * Gson type token describing ResponseData with data of any type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class DefaultInvoiceRiseDetailFallbackType1 : TypeToken<ResponseData<out Any>>()
