/*
 * Gson type token capturing nullable ResponseData with any payload type.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class FallbackResponseTypeTokenFive : TypeToken<ResponseData<*>?>()
