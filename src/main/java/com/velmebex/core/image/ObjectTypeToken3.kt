/*
 * Gson type token capturing the plain Any type for deserializing responses.
 */
package com.velmebex.core.image

import com.google.gson.reflect.TypeToken

class ObjectTypeToken3 : TypeToken<Any>()
