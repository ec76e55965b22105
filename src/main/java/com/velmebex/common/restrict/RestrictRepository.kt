package com.velmebex.common.restrict

import com.velmebex.core.netx.Result

/**
 * Fetches the restriction settings from the data source and caches them on success.
 */
class RestrictRepository(private val dataSource: RestrictDataSource) {

    suspend fun restrict() = dataSource.restrict().apply {
        // apply returns the fetched result unchanged; a failed cache write is only printed, never
        // rethrown.
        try {
            if (this is Result.Success) {
                dataSource.saveCache(this.data.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
