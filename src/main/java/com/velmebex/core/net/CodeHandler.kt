package com.velmebex.core.net

/** The name RecordDataSource uses for ResponseHandler. */
typealias CodeHandler = ResponseHandler
