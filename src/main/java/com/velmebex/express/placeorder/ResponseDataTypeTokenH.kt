/*
 * Subclassing Gson's TypeToken captures ResponseData<*> as a runtime Type.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenH : TypeToken<ResponseData<*>>()
