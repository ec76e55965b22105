package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

/**
 * Captures Any, which Gson treats as java.lang.Object, as a Type.
 */
internal class ObjectTypeToken : TypeToken<Any>()
