/*
 * Gson type token for ResponseData<*>, tried first by FallbackUploadCallback's error parsing.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenA : TypeToken<ResponseData<*>>()
