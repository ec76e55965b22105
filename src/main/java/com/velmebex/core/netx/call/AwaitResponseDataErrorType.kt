/*
 * Gson type token for a nullable ResponseData of any payload type.
 */
package com.velmebex.core.netx.call

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class AwaitResponseDataErrorType : TypeToken<ResponseData<*>?>(){}
