/*
 * Gson type token for ResponseData<*>, the fallback ContinuationCallbackB uses when
 * ContinuationErrorTypeB0A throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ContinuationErrorTypeB0B : TypeToken<ResponseData<*>>()
