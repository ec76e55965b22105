/*
 * Named Gson type token whose captured type is plain Any.
 */
package com.velmebex.express.identify

import com.google.gson.reflect.TypeToken

class SearchObjectType : TypeToken<Any>()
