/*
 * Passes each of the four address lookups, unchanged, to the injected FlashLocationDatasource.
 * Each method suspends and returns exactly what the datasource returns for the same request body.
 */
package com.velmebex.common.location

import javax.inject.Inject

class FlashLocationRepository @Inject constructor(
    private val dataSource: FlashLocationDatasource
) {
    suspend fun newGetSuggestionAddress(body: NewAddressSuggestionBody) =
        dataSource.newGetSuggestionAddress(body)

    suspend fun newGetDetailAddress(body: AddressDetailBody) =
        dataSource.newGetDetailAddress(body)

    suspend fun newGetAddressGps(body: AddressGpsBody) =
        dataSource.newGetAddressGps(body)

    suspend fun newGetCoordinate(body: NewCoordinateRequestBody) =
        dataSource.newGetCoordinate(body)
}
