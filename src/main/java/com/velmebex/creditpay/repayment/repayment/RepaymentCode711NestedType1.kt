/*
 * Gson type token for ResponseData<*>, the first choice in RepaymentCode711NestedCallback.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCode711NestedType1 : TypeToken<ResponseData<*>>()
