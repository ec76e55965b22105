/*
 * Gson type token that captures Any for JSON of any shape.
 */
package com.velmebex.common.location

class GetDetailAddressAnyTypeToken : com.google.gson.reflect.TypeToken<Any>()
