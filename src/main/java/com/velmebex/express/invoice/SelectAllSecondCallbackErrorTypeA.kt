/*
 * Gson type token for ResponseData with any payload type.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SelectAllSecondCallbackErrorTypeA : TypeToken<ResponseData<out Any>>() {}
