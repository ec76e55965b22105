/*
 * ResponseData<*> token, used when RepaymentCode711NestedType1 fails to construct.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCode711NestedType2 : TypeToken<ResponseData<*>>()
