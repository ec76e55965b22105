/*
 * Captures ResponseData<*>; ShipmentResponseCallbackC reads it only when PA's type throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenPB : TypeToken<ResponseData<*>>()
