/*
 * Gson TypeToken for nullable ResponseData; used if the first fails.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SaveCustomerInquiryResponseType2 : TypeToken<ResponseData<*>?>()
