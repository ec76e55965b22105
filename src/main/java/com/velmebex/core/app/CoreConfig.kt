package com.velmebex.core.app

/** The name CallCenterDataSource uses for AppContext. */
typealias CoreConfig = AppContext
