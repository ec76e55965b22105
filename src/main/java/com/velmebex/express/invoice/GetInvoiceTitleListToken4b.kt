/*
 * Second Gson type token for ResponseData, used if the 4a token throws.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetInvoiceTitleListToken4b : TypeToken<ResponseData<out Any>?>()
