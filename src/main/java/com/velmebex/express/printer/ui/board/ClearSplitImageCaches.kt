/*
 * Deletes plain files whose names start with "ps_" from the app's external cache directory, on the
 * IO dispatcher.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.core.app.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearSplitImageCaches() {
    withContext(Dispatchers.IO) {
        // With no external cache directory there is nothing to delete.
        val cacheRoot = AppContext.applicationContext().externalCacheDir ?: return@withContext
        if (!cacheRoot.exists()) {
            return@withContext
        }
        // A null listing skips deletion, and failed deletes are ignored.
        cacheRoot.listFiles()
            ?.filter { it.isFile && it.name.startsWith("ps_") }
            ?.forEach { file ->
                file.delete()
            }
    }
}
