/*
 * Injection qualifier annotation, kept in class files but not visible through reflection.
 */
package com.velmebex.express.user.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CommonUser
