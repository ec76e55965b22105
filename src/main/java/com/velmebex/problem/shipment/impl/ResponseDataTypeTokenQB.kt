/*
 * Captures ResponseData<*>; ShipmentResponseCallbackD reads it only when QA's type throws.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenQB : TypeToken<ResponseData<*>>()
