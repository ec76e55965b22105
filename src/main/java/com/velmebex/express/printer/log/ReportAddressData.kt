/*
 * Response payload of reportAddress, holding a report_id that may be null.
 */
package com.velmebex.express.printer.log

import com.velmebex.core.net.ClientInfo

data class ReportAddressData(val report_id: String?): ClientInfo()
