/*
 * A named ResponseData<*> TypeToken, tried first by ScanCodePayCallbackAlt's error parsing.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ScanCodePayAltType1 : TypeToken<ResponseData<*>>() {}
