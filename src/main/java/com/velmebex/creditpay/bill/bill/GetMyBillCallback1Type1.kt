/*
 * Holds the ResponseData<*> type that GetMyBillCallback1 tries first when parsing error bodies.
 */
package com.velmebex.creditpay.bill.bill

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetMyBillCallback1Type1 : TypeToken<ResponseData<*>>()
