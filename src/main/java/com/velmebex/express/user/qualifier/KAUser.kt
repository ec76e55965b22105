/*
 * Module-internal injection qualifier, kept in class files but not through reflection.
 */
package com.velmebex.express.user.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class KAUser
