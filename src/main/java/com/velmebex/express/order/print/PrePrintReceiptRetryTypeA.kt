/*
 * A ResponseData type token with an open payload; PrePrintReceiptRetryCallback tries it first.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrePrintReceiptRetryTypeA : TypeToken<ResponseData<out Any>>()
