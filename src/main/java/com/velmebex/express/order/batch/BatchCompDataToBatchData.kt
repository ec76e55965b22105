/*
 * Maps a BatchCompData to the BatchData it holds, for use wherever a function value is needed,
 * such as map.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.configuration.data.BatchData

internal object BatchCompDataToBatchData : (BatchCompData) -> BatchData {
  override fun invoke(it: BatchCompData): BatchData = it.batchData
}
