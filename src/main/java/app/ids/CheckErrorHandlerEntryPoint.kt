/*
 * Lets code that Hilt does not inject fetch the singleton ResponseHandler bound under the
 * CheckErrorNetHandler qualifier.
 */
package app.ids

import com.velmebex.core.net.ResponseHandler
import com.velmebex.express.network.qualifiers.CheckErrorNetHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CheckErrorHandlerEntryPoint {
    @CheckErrorNetHandler
    fun checkErrorHandler(): ResponseHandler
}
