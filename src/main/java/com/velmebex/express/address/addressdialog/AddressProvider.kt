/*
 * Declares a callback contract for loading provinces, then the cities of a province id, then the
 * counties of a city id; each list arrives through DataCallback.send.
 */
package com.velmebex.express.address.addressdialog

import com.velmebex.configuration.api.data.CityItemData
import com.velmebex.configuration.api.data.DistrictData
import com.velmebex.configuration.api.data.ProvinceItemData

interface AddressProvider {

    interface DataCallback<T> {
        fun send(data: ArrayList<T>)
    }

    fun provideProvinces (callback: DataCallback<ProvinceItemData>)
    fun provideCitiesWith(provinceId: String, callback: DataCallback<CityItemData>)
    fun provideCountiesWith(cityId: String, callback: DataCallback<DistrictData>)
}
