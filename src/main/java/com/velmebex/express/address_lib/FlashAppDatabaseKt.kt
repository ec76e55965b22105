/*
 * Builds the Room AppDatabase when first accessed, applying MIGRATION_1_2 and dropping and
 * recreating tables when no migration path exists.
 */
@file:JvmName("FlashAppDatabaseKt")

package com.velmebex.express.address_lib

import androidx.room.Room
import com.velmebex.core.app.ExpressApplication

val flashAppDatabaseAddress = Room.databaseBuilder(ExpressApplication.instance(), AppDatabase::class.java, "flash-express-address")
    .addMigrations(MIGRATION_1_2)
    .fallbackToDestructiveMigration()
    .build()
