/*
 * A ResponseData type token with an open payload; PrePrintReceiptCallback tries it first.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrePrintReceiptResponseTypeA : TypeToken<ResponseData<out Any>>()
