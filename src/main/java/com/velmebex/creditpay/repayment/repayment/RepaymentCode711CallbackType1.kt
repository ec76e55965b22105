/*
 * Gson type token for ResponseData<*>, tried first by RepaymentCode711Callback.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCode711CallbackType1 : TypeToken<ResponseData<*>>()
