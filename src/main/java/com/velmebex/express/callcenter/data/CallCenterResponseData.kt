/*
 * Generic response whose payload Gson reads from the JSON key result and passes to the
 * ResponseData base.
 */
package com.velmebex.express.callcenter.data

import androidx.annotation.Keep
import com.velmebex.core.net.ResponseData
import com.google.gson.annotations.SerializedName

@Keep
class CallCenterResponseData<T>(
    @SerializedName("result")
    override val data: T
) : ResponseData<T>(data)
