/*
 * Captures ResponseData<*>; ShipmentResponseCallbackE reads it only when TA's type throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenTB : TypeToken<ResponseData<*>>()
