/*
 * Captures the ResponseData<out Any> wrapper as a reflectable Gson Type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class DeleteInvoiceRiseType2 : TypeToken<ResponseData<out Any>>()
