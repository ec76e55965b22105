/*
 * Captures ResponseData<*>; ShipmentResponseCallbackF reads it only when UA's type throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenUB : TypeToken<ResponseData<*>>()
