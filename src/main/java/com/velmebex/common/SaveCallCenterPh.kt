/*
 * A success callback that serialises any payload it receives to JSON with Gson and stores that
 * string through SchemeFromUtil's saveCallCenterPh. The code and message are ignored.
 */
package com.velmebex.common

import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.utils.SchemeFromUtil
import com.google.gson.Gson

internal class SaveCallCenterPh : (Int, String, Any) -> Unit {
    override fun invoke(code: Int, message: String, t: Any) {
        val schemeFromUtil = SchemeFromUtil(ExpressApplication.instance())
        val gson = Gson()
        val toJson = gson.toJson(t)
        schemeFromUtil.saveCallCenterPh(toJson)
    }
}
