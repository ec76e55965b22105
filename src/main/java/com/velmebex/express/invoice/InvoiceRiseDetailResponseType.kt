/*
 * Gson type token describing ResponseData whose payload is any type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InvoiceRiseDetailResponseType : TypeToken<ResponseData<out Any>>() {}
