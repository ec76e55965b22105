/*
 * Gson type token that captures plain Any, with no ResponseData wrapper.
 */
package com.velmebex.express.deliver

import com.google.gson.reflect.TypeToken

@Suppress("unused")
class BulkyType3 : TypeToken<Any>()
