/*
 * Gson token capturing star-projected ResponseData through its generic superclass.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenB2 : TypeToken<ResponseData<*>>()
