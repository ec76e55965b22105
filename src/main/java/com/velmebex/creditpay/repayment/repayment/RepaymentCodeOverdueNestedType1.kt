/*
 * Gson type token for ResponseData<*>, the first choice in RepaymentCodeOverdueNestedCallback.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueNestedType1 : TypeToken<ResponseData<*>>()
