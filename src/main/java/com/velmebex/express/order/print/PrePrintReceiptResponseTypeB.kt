/*
 * The same ResponseData token; PrePrintReceiptCallback falls back to it when constructing TypeA
 * throws.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrePrintReceiptResponseTypeB : TypeToken<ResponseData<out Any>>()
