/*
 * Holds optional coordinates and address parts; being a plain class, instances compare by
 * identity, not field values.
 */
package com.velmebex.enterpriseuser.task

import java.io.Serializable

class FormattedAddressData(
    val mLatitude: Double?,
    val mLongitude: Double?,
    val formattedAddress: String?,
    val mPostalCode: String?,
    val mCountryCode: String?,
    val mCountryName: String?
) : Serializable
