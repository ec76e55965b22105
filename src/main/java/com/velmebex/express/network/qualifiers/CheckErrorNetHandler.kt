package com.velmebex.express.network.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * 客户端验签
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CheckErrorNetHandler
