/*
 * A Gson TypeToken subclass that captures the ResponseData<*> envelope type at runtime.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveInstalmentResponseType : TypeToken<ResponseData<*>>() {}
