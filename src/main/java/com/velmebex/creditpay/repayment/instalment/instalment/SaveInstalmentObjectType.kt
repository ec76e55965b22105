/*
 * A Gson TypeToken subclass that captures the plain Any type at runtime.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.google.gson.reflect.TypeToken

class SaveInstalmentObjectType : TypeToken<Any>() {}
