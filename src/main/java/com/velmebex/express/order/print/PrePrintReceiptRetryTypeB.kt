/*
 * The same ResponseData token; PrePrintReceiptRetryCallback falls back to it when constructing
 * RetryTypeA throws.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PrePrintReceiptRetryTypeB : TypeToken<ResponseData<out Any>>()
