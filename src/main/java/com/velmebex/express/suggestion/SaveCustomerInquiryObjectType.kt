/*
 * Gson TypeToken whose captured type is the nullable Any type.
 */
package com.velmebex.express.suggestion

import com.google.gson.reflect.TypeToken

internal class SaveCustomerInquiryObjectType : TypeToken<Any?>()
