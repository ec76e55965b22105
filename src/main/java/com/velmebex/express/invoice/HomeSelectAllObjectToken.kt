/*
 * Gson type token capturing the plain Any type for deserialization.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class HomeSelectAllObjectToken : TypeToken<Any>()
