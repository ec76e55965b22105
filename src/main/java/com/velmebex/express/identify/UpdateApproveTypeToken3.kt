/*
 * Concrete TypeToken for Any, whose type resolves to java.lang.Object.
 */
package com.velmebex.express.identify

import com.google.gson.reflect.TypeToken

class UpdateApproveTypeToken3 : TypeToken<Any>()
