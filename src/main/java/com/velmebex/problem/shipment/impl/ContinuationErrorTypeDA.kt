/*
 * Gson type token for ResponseData<*>, tried first by ContinuationCallbackD when parsing error
 * bodies.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ContinuationErrorTypeDA : TypeToken<ResponseData<*>>()
