/*
 * A TypeToken subclass that gives Gson the full generic type ResponseData<*>.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken : TypeToken<ResponseData<*>>()
