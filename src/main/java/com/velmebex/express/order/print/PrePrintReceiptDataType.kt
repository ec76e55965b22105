/*
 * A Gson type token for a ResponseData whose payload type is left open.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrePrintReceiptDataType : TypeToken<ResponseData<out Any>>()
