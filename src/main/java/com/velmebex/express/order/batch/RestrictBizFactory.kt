/*
 * Returns a newly constructed SndRestrictBiz each time it is invoked.
 */
package com.velmebex.express.order.batch

import com.velmebex.common.restrict.SndRestrictBiz

internal object RestrictBizFactory : () -> SndRestrictBiz {

  override fun invoke() = SndRestrictBiz()
}
