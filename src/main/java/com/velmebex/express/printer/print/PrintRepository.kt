/*
 * Suspending contract for listing a device's printers and reporting one, each result wrapped in
 * SingleResult.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.netx.SingleResult

interface PrintRepository {

    suspend fun printListData(deviceId: String): SingleResult<out List<PrintReportData>>

    suspend fun printReport(body: PrintReportData): SingleResult<Boolean>

}
