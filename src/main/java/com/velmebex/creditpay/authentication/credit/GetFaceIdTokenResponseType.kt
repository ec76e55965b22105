/*
 * A Gson type token capturing ResponseData with an unbounded wildcard argument.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetFaceIdTokenResponseType : TypeToken<ResponseData<*>>()
