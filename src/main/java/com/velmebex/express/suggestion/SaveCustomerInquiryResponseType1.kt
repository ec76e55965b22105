/*
 * Gson TypeToken for nullable ResponseData; the first error-body type tried.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class SaveCustomerInquiryResponseType1 : TypeToken<ResponseData<*>?>()
