/*
 * Gson type token for Any; parsed JSON becomes maps, lists or primitives.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class DefaultInvoiceRiseDetailType3 : TypeToken<Any>()
