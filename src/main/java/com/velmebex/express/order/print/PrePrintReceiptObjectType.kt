/*
 * A Gson type token that captures an untyped value as Any.
 */
package com.velmebex.express.order.print

import com.google.gson.reflect.TypeToken

class PrePrintReceiptObjectType : TypeToken<Any>()
