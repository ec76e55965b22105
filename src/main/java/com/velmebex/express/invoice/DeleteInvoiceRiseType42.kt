/*
 * Subclassing TypeToken keeps ResponseData<out Any> available to Gson at runtime.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class DeleteInvoiceRiseType42 : TypeToken<ResponseData<out Any>>()
