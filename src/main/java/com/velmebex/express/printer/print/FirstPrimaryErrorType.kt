/*
 * Gson type token for ResponseData of any payload, tried first on errors.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class FirstPrimaryErrorType : TypeToken<ResponseData<out Any>>()
