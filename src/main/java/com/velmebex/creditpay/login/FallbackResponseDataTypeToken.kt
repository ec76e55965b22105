/*
 * Gson type token for ResponseData with any payload type, used as a backup.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class FallbackResponseDataTypeToken : TypeToken<ResponseData<*>>()
