package com.velmebex.core.app

/** The name PhotoFileUtils uses for AppContext. */
typealias ApplicationHolder = AppContext
