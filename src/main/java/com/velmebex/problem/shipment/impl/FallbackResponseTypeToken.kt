/*
 * Subclasses Gson's TypeToken so the nullable ResponseData<*> type can be read at runtime through
 * its type property.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class FallbackResponseTypeToken : TypeToken<ResponseData<*>?>()
