/*
 * Room database over the address and speed postcode entities, exposing one DAO for each, at schema
 * version 4 without schema export.
 */
package com.velmebex.express.address_lib

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AddressTableItem::class, SpeedPostCodeItem::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun addressDao(): AddressDao
    abstract fun speedPostcodeDao(): SpeedPostCodeDao
}
