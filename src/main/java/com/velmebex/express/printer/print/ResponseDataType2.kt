/*
 * Gson type token for ResponseData with any payload type.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataType2 : TypeToken<ResponseData<out Any>>()
