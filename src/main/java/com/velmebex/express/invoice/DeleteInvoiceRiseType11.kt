/*
 * Captures ResponseData<out Any> as a Gson runtime Type through subclassing.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class DeleteInvoiceRiseType11 : TypeToken<ResponseData<out Any>>()
