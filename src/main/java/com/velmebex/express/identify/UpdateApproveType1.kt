/*
 * Gson type token for ResponseData<out Any>, captured by subclassing TypeToken.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class UpdateApproveType1 : TypeToken<ResponseData<out Any>>()
