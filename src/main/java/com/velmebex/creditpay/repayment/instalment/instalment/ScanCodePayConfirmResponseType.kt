/*
 * Gson TypeToken capturing ResponseData with an unspecified data type argument.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ScanCodePayConfirmResponseType : TypeToken<ResponseData<*>>()
