/*
 * Gson type token for Any, so Gson builds maps, lists or primitives.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class CreateInvoiceRiseType3 : TypeToken<Any>()
