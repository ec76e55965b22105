/*
 * Injected repository that forwards each call to PrintDataSource and returns its SingleResult as
 * is, with no caching, mapping or error handling of its own.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.netx.SingleResult
import javax.inject.Inject

class PrintRepositoryImpl
@Inject
constructor(
    private val dataSource: PrintDataSource
) : PrintRepository {
    override suspend fun printListData(deviceId: String): SingleResult<out List<PrintReportData>> {
        return dataSource.printListData(deviceId)
    }

    override suspend fun printReport(body: PrintReportData): SingleResult<Boolean> {
        return dataSource.printReport(body)
    }

}
