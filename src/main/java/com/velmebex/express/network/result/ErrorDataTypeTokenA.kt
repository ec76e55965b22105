/*
 * Gson type token for a ResponseData envelope with any payload type.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorDataTypeTokenA : TypeToken<ResponseData<out Any>>()
