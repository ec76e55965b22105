/*
 * Room entity for one tb_address row, holding country, province, city and district names and
 * codes, a postal code and optional English names. A null id lets the database generate the key on
 * insert, and equality includes id.
 */
package com.velmebex.express.address_lib

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "tb_address")
data class AddressTableItem(
        val country_name: String,
        val country_code: String,
        val province_name: String,
        val province_code: String,
        val city_name: String,
        val city_code: String,
        val district_name: String,
        val district_code: String,
        val postal_code: String,
        val province_en_name: String? = null,
        val city_en_name: String? = null,
        val district_en_name: String? = null,
        @PrimaryKey(autoGenerate = true)
        var id: Int? = null
): Serializable
