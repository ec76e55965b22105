/*
 * Subclassing TypeToken records ResponseData<Any> so Gson can read its generic argument.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class HomeInfoTypeToken2: TypeToken<ResponseData<Any>>()
