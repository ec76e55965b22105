package web

/**
 * 用于传递需要打开的web页面属性
 */
data class WebMetaData(
        /** 标题栏是否展示 */
        var titleVisible: Boolean = true,
        /** 标题栏是否带返回按钮 */
        var withTitleBack: Boolean = true,
        var titleText: String = "",
        /** 是否在新页面打开WebView */
        var overrideInNewPage: Boolean = false,
        /** 是否允许缩放 */
        var zoomable: Boolean = false
)
