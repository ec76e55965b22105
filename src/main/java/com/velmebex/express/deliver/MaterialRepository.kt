/*
 * Forwards each material request to the injected MaterialDataSource and returns its SingleResult
 * unchanged, adding no caching, mapping or error handling of its own.
 */
package com.velmebex.express.deliver

import com.velmebex.core.netx.SingleResult
import javax.inject.Inject

class MaterialRepository @Inject constructor(private val dataSource: MaterialDataSource) {
    suspend fun bizRules(body: DeliveryMethodBody): SingleResult<BaseCusDeliveryMethod> = dataSource.bizRules(body)

    suspend fun config(): SingleResult<MaterialCategory> = dataSource.config()

    suspend fun bulky(body: BulkyBody): SingleResult<Any> = dataSource.bulky(body)

    suspend fun prompt(body: PromptBody): SingleResult<List<Prompt>> = dataSource.prompt(body)
}
