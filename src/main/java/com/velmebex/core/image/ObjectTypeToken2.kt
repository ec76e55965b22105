/*
 * Same captured type as ObjectTypeToken: Any, recorded by subclassing TypeToken.
 */
package com.velmebex.core.image

import com.google.gson.reflect.TypeToken

class ObjectTypeToken2 : TypeToken<Any>()
