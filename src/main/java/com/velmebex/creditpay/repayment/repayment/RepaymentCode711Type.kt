/*
 * Gson type token capturing the generic ResponseData<*> for deserialization.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCode711Type : TypeToken<ResponseData<*>>()
