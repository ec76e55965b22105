package config

import cookie.CookieInjector
import web.UrlInterceptor

/**
 * What the in-app browser takes from the app: the interceptor for the app's own links and the
 * cookies written before a page loads.
 */
interface WebConfig {
    fun schemaIntercepter(): UrlInterceptor

    fun cookieInjector(): CookieInjector
}
