/*
 * Gson type token that captures plain Any for untyped JSON deserialization.
 */
package com.velmebex.common.location

class GetAddressGpsAnyTypeToken : com.google.gson.reflect.TypeToken<Any>()
