/*
 * Gson TypeToken that captures the plain Any type through its generic superclass.
 */
package com.velmebex.creditpay.bill.bill

import com.google.gson.reflect.TypeToken

class GetMyBillObjectType : TypeToken<Any>()
