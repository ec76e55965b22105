/*
 * Injection qualifier with binary retention, picking one binding among same-typed dependencies.
 */
package com.velmebex.express.network.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IServiceAddressHandler
