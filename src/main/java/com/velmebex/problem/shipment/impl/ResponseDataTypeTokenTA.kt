/*
 * Captures ResponseData<*> for Gson; ShipmentResponseCallbackE tries this token first.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenTA : TypeToken<ResponseData<*>>()
