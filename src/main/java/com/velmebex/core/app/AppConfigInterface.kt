package com.velmebex.core.app

import android.app.Activity
import android.app.Application

import com.velmebex.core.net.ResponseHandler

/**
 * Hooks a host app implements to drive the core library: setup and teardown, foreground changes,
 * the API host, environment type, error-code handlers and locale ownership. The defaults mean
 * Online, no handlers and an app-managed locale.
 */
interface AppConfigInterface {
    fun onAppToFront(app: Activity?)
    fun onAppToBackend(app: Activity?) {

    }

    fun config(app: Application)

    fun unConfig(app: Application)


    fun getAppHostUrl(nativeServer: Boolean = true, urlType: String = "common"): String;

    fun getEnvType(): BuildEnvType {
        return BuildEnvType.Online
    }

    //返回需要由用户层处理的错误码
    fun specifiedCodeHandlers(): List<ResponseHandler> {
        return listOf()
    }

    //语言是否由应用管理
    fun getLocaleByApp():Boolean{
        return true
    }


}
