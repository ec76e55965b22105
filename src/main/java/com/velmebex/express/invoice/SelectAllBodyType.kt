/*
 * Gson type token whose captured type is plain Any.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class SelectAllBodyType : TypeToken<Any>() {}
