/*
 * Implements WebConfig. Each call to schemaIntercepter looks up the URL interceptor from the Hilt
 * singleton graph through an entry point, and cookieInjector returns the WebCookieInjector object.
 */
package com.velmebex.web

import com.velmebex.core.app.ExpressApplication
import config.WebConfig
import dagger.hilt.EntryPoints
import web.UrlInterceptor

class WebConfigImp : WebConfig {
    override fun schemaIntercepter(): UrlInterceptor {
        return EntryPoints.get(
            ExpressApplication.instance(),
            WebInjectionModule.SchemaInterceptorEntryPoint::class.java
        ).getSchemaIntercepter()
    }

    override fun cookieInjector(): WebCookieInjector {
        return WebCookieInjector
    }
}
