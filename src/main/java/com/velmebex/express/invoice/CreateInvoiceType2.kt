/*
 * Gson type token for ResponseData carrying data of any type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class CreateInvoiceType2 : TypeToken<ResponseData<out Any>>()
