/*
 * Identical ResponseData token, tried by the error callbacks when ScanCodePayConfirmErrorType1
 * fails.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ScanCodePayConfirmErrorType2 : TypeToken<ResponseData<*>>()
