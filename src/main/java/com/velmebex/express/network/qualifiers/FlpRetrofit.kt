package com.velmebex.express.network.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * @Description : FLP登录相关接口
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FlpRetrofit
