/*
 * Captures ResponseData<*> for Gson; ShipmentResponseCallbackC tries this token first.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenPA : TypeToken<ResponseData<*>>()
