/*
 * Captures ResponseData<*> for Gson; ShipmentResponseCallbackF tries this token first.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenUA : TypeToken<ResponseData<*>>()
