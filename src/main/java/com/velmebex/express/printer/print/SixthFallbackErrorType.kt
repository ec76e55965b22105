/*
 * Gson type token for ResponseData of any payload, used as a fallback.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SixthFallbackErrorType : TypeToken<ResponseData<out Any>>()
