/*
 * Gson type token for ResponseData<*>, tried first by RepaymentCodeOverdueCallback.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueCallbackType1 : TypeToken<ResponseData<*>>()
