/*
 * Captures ResponseData<*>; ShipmentResponseCallbackB reads it only when NA's type throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenNB : TypeToken<ResponseData<*>>()
