/*
 * Room migration from schema 1 to 2 that creates the tb_speed_post_code table backing
 * SpeedPostCodeItem; any SQL error is printed and swallowed.
 */
package com.velmebex.express.address_lib

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATION_1_2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("create table tb_speed_post_code(id INTEGER,zone TEXT not null,postal_code TEXT not null,PRIMARY KEY(id))")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
