/*
 * Captures ResponseData<*>? as a concrete TypeToken subclass so Gson can deserialize into that
 * type.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<ResponseData<*>?>()
