/*
 * Gson TypeToken capturing Any, for deserialising into an untyped value.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.google.gson.reflect.TypeToken

class ScanCodePayConfirmAnyType : TypeToken<Any>()
