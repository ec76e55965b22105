package com.velmebex.configuration.api.data

//sub地址信息
data class PostCodeItemData(
        override val name: String
) : NamedItemData()
