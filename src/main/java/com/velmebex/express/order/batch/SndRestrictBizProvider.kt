/*
 * Returns a new SndRestrictBiz on every call, so callers never share an instance.
 */
package com.velmebex.express.order.batch

import com.velmebex.common.restrict.SndRestrictBiz

internal object SndRestrictBizProvider : () -> SndRestrictBiz {
  override fun invoke(): SndRestrictBiz {
    return SndRestrictBiz()
  }
}
