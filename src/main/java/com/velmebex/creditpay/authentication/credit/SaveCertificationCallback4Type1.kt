/*
 * Gson token for ResponseData<out Any?>, read first by SaveCertificationCallback4 on error
 * responses.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SaveCertificationCallback4Type1 : TypeToken<ResponseData<out Any?>>()
