/*
 * Subclassing TypeToken keeps ResponseData<out Any> available as a runtime Gson Type.
 */
package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken13 : TypeToken<ResponseData<out Any>>()
