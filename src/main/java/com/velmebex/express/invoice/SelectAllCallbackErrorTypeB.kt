/*
 * Fallback Gson type token for ResponseData holding any payload type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SelectAllCallbackErrorTypeB : TypeToken<ResponseData<out Any>>() {}
