package com.velmebex.express.network.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * 积分
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IntegralRetrofit
