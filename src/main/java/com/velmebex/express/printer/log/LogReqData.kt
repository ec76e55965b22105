package com.velmebex.express.printer.log

import com.velmebex.core.net.ClientInfo

/**
 * 地址检索
 */
class LogReqData(
        val addr_text: String,
        val resolution: Boolean
): ClientInfo() {
}
