/*
 * Gson TypeToken that captures ResponseData<*> as a reflectable Type through subclassing.
 */
package com.velmebex.creditpay.bill.bill

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetMyBillResponseType : TypeToken<ResponseData<*>>()
