/*
 * A TypeToken subclass that lets Gson resolve the ResponseData<*> type.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken7B : TypeToken<ResponseData<*>>()
