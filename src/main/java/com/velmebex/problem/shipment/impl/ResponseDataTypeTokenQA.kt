/*
 * Captures ResponseData<*> for Gson; ShipmentResponseCallbackD tries this token first.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenQA : TypeToken<ResponseData<*>>()
