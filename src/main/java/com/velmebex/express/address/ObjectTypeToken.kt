package com.velmebex.express.address

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a value declared only as Any.
 */
class ObjectTypeToken : TypeToken<Any>()
