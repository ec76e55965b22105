/*
 * Gson type token whose captured generic type is plain Any.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class InvoiceRiseDetailBodyType : TypeToken<Any>() {}
