/*
 * A subclass of TypeToken that captures the generic ResponseData<*> type.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken4C : TypeToken<ResponseData<*>>()
