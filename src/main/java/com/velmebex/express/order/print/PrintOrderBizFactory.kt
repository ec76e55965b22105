package com.velmebex.express.order.print

import com.velmebex.express.order.biz.PrintOrderBiz

internal object PrintOrderBizFactory : () -> PrintOrderBiz {
    override fun invoke(): PrintOrderBiz {
        // Each call builds a separate PrintOrderBiz, so instances are never shared.
        return PrintOrderBiz()
    }
}
