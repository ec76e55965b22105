/*
 * ResponseData<*> token, used if RepaymentCodeOverdueNestedType1 fails to construct.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueNestedType2 : TypeToken<ResponseData<*>>()
