/*
 * A TypeToken subclass that captures ResponseData<*> for Gson.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken2C : TypeToken<ResponseData<*>>()
