/*
 * Caches views found by id in the fragment's current view. A lookup returns the cached view if
 * there is one, and otherwise finds the view and stores it. Lookups that find nothing are not
 * cached. The cache is emptied in onDestroyView, so views from a destroyed hierarchy are never
 * returned.
 */
package com.velmebex.express.order.batch

import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

@AndroidEntryPoint
@ContainerOptions(CacheImplementation.NO_CACHE)
class CBatchPrintFragment: HiltCBatchPrintFragmentBase() {

    // Views looked up by id, kept until the view is destroyed
    val viewCache = mutableMapOf<Int, View>()

    override fun `_$_clearFindViewByIdCache`() {
        viewCache.clear()
    }

    override fun `_$_findCachedViewById`(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        `_$_clearFindViewByIdCache`()
    }
}
