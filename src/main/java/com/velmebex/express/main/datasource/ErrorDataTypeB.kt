/*
 * Subclassing TypeToken captures ResponseData<*> as a runtime Type for Gson.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorDataTypeB: TypeToken<ResponseData<*>>()
