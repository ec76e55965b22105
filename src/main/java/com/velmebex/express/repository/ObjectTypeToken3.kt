/*
 * Gson TypeToken subclass whose type property resolves to the Any type.
 */
package com.velmebex.express.repository

import com.google.gson.reflect.TypeToken

class ObjectTypeToken3 : TypeToken<Any>()
