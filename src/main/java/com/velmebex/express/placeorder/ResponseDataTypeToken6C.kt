/*
 * A TypeToken subclass that keeps ResponseData<*> available to Gson.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken6C : TypeToken<ResponseData<*>>()
