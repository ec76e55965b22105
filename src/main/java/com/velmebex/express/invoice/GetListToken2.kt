/*
 * Gson type token for a nullable ResponseData with any payload.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetListToken2 : TypeToken<ResponseData<out Any>?>()
