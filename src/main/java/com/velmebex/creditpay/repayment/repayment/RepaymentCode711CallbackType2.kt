/*
 * Fallback ResponseData<*> token, used if RepaymentCode711CallbackType1 cannot be created.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RepaymentCode711CallbackType2 : TypeToken<ResponseData<*>>()
