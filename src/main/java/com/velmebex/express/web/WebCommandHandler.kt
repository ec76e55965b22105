package com.velmebex.express.web

interface WebCommandHandler {

    /**
     * 加载 URL 或执行 JS。
     *
     * @param urlOrJs 要加载的 URL 或要执行的 JS
     */
    fun loadUrlOrRunJs(urlOrJs: String)
}
