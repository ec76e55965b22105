/*
 * Primary type for parsing error bodies in ContinuationCallbackFour: ResponseData<*>.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenFour : TypeToken<ResponseData<*>>()
