/*
 * Shorthand for ServiceFactory.newInstance; a null url selects the default base URL.
 */
package com.velmebex.core.net

inline fun <reified T> newInterfaceService(url : String? = null) = ServiceFactory.newInstance<T>(url)
