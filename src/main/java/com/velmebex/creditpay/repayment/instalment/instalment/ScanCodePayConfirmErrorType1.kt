/*
 * Gson TypeToken for ResponseData with an unknown data type, used to parse error bodies.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ScanCodePayConfirmErrorType1 : TypeToken<ResponseData<*>>()
