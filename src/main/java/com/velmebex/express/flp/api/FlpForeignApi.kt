package com.velmebex.express.flp.api

import android.content.Context

/**
 * Flp开放出来的入口，我们项目通过这个类去使用Flp,或者获取参数
 */
abstract class FlpForeignApi {

    /**
     * 开启钱包服务 .每次启动app的是后只要调用Api 初始化语flp的内容
     */
    abstract fun start(context: Context)

    /**
     * app 登陆那里我们调用登陆的方法
     */
    abstract fun openLogin(body: WalletLoginBody)


    /**
     * 用户退出，比如用户注销或者token 过期了
     */
    abstract fun openLogout()

    /**
     * App 退出了，也要清理内存中的东西
     */
    abstract fun stop()


}
