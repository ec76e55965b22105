/*
 * Gson TypeToken subclass capturing ResponseData<*> for its type property.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataType : TypeToken<ResponseData<*>>()
