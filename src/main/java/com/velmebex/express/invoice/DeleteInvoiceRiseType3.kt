/*
 * Captures the plain Any type as a Gson TypeToken subclass.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

internal class DeleteInvoiceRiseType3 : TypeToken<Any>()
