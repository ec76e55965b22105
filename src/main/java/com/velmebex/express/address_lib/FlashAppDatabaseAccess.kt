package com.velmebex.express.address_lib

/** The address database as its callers fetch it: getFlashAppDatabaseAddress(). */
fun getFlashAppDatabaseAddress(): AppDatabase = flashAppDatabaseAddress
