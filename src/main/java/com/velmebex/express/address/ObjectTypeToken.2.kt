package com.velmebex.express.address

import com.google.gson.reflect.TypeToken

/**
 * Resolves to Object, so Gson yields maps, lists, strings, numbers or booleans.
 */
class ObjectTypeToken : TypeToken<Any?>()
