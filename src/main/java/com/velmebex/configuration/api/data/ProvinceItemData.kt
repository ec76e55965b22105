package com.velmebex.configuration.api.data

import java.io.Serializable

//一级地址信息
data class ProvinceItemData(
        val country_code: String,
        val cities: ArrayList<CityItemData>,
        override val code: String,
        override val name: String
) : AddressItemData(), Serializable
