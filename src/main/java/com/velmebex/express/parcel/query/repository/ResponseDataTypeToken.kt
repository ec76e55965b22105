/*
 * Subclassing TypeToken keeps the ResponseData<*> generic type available to Gson at runtime.
 */
package com.velmebex.express.parcel.query.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken : TypeToken<ResponseData<*>>()
