/*
 * Fallback ResponseData token InstalmentDetailSingleResultCallback4 uses if the first one fails.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InstalmentDetailSingleResultType42 : TypeToken<ResponseData<out Any?>>()
