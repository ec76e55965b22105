/*
 * Gson type token whose captured type is Any, read through type.
 */
package com.velmebex.express.identify

import com.google.gson.reflect.TypeToken

class CanOpenCodSingleResult3 : TypeToken<Any>()
