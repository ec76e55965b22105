package com.velmebex.express.network.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * 对接用户
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KaUserRetrofit
