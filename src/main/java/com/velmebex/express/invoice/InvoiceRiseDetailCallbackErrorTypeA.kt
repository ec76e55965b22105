/*
 * Gson type token capturing ResponseData with a wildcard Any payload.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InvoiceRiseDetailCallbackErrorTypeA : TypeToken<ResponseData<out Any>>() {}
