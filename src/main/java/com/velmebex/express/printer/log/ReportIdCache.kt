/*
 * Keeps one shared, mutable report_id plus a constant key string.
 */
package com.velmebex.express.printer.log

class ReportIdCache {
    companion object {
        const val KEY_REPORT_ID = "key_report_id"
        var report_id: String? = null
    }
}
