package com.velmebex.express.address

import com.google.gson.reflect.TypeToken

/**
 * Lets Gson deserialize into an untyped JSON tree.
 */
class ObjectTypeToken : TypeToken<Any?>()
