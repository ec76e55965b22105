/*
 * Returns a new PrintOrderBiz on every call, so nothing is shared between callers.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.order.biz.PrintOrderBiz

internal object PrintOrderBizProvider : () -> PrintOrderBiz {
  override fun invoke(): PrintOrderBiz {
    return PrintOrderBiz()
  }
}
