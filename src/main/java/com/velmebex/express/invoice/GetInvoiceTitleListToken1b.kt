/*
 * Gson type token for nullable ResponseData, read when the first token throws.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetInvoiceTitleListToken1b : TypeToken<ResponseData<out Any>?>()
