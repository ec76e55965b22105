/*
 * First token InstalmentDetailSingleResultCallback4 tries when parsing ResponseData error bodies.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class InstalmentDetailSingleResultType41 : TypeToken<ResponseData<out Any?>>()
