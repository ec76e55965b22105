/*
 * Fallback ResponseData<*> token for when RepaymentCodeOverdueCallbackType1 cannot be created.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCodeOverdueCallbackType2 : TypeToken<ResponseData<*>>()
