/*
 * Subclassing TypeToken keeps ResponseData<out Any> readable at runtime through type.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class UpdateApproveCallback4TypeToken2 : TypeToken<ResponseData<out Any>>()
