/*
 * TypeToken subclass providing the ResponseData<*> Type that Gson needs for parsing.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class WildcardResponseDataTypeToken : TypeToken<ResponseData<*>>()
