/*
 * Holds the fallback ResponseData<*> type that GetBillDetailsCallback4 uses when Type1's lookup
 * throws.
 */
package com.velmebex.creditpay.bill.bill

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class GetBillDetailsCallback4Type2 : TypeToken<ResponseData<*>>()
