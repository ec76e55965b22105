/*
 * Gson type token for a nullable ResponseData with any payload type.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken4 : TypeToken<ResponseData<out Any?>?>()
