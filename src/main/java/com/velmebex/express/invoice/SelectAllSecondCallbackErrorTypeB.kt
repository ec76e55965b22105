/*
 * Fallback Gson type token for ResponseData with any payload.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SelectAllSecondCallbackErrorTypeB : TypeToken<ResponseData<out Any>>() {}
