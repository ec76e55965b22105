/*
 * Captures ResponseData<*> for Gson; ShipmentResponseCallbackB tries this token first.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenNA : TypeToken<ResponseData<*>>()
