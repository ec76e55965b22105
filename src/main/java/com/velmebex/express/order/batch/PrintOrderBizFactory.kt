/*
 * Creates and returns a new PrintOrderBiz on each call.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.order.biz.PrintOrderBiz

internal object PrintOrderBizFactory : () -> PrintOrderBiz {

  override fun invoke() = PrintOrderBiz()
}
