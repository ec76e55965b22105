/*
 * Fallback ResponseData token used when the first error token fails.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InstalmentDetailSingleResultType12 : TypeToken<ResponseData<out Any?>>()
