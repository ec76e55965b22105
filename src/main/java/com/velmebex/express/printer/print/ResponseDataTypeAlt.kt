/*
 * Gson type token that captures ResponseData with a payload of any type.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeAlt : TypeToken<ResponseData<out Any>>()
