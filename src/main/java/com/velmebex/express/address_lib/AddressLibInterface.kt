/*
 * Declares two suspend operations: one yields an optional Int–String pair, the other reads address
 * rows from a local file.
 */
package com.velmebex.express.address_lib

import java.io.File

interface AddressLibInterface {
    suspend fun downloadConfig(): Pair<Int, String>?
    suspend fun ergodicData(localFile: File): MutableList<AddressTableItem>?
}
