/*
 * Lets code that Hilt does not inject fetch the singleton ResponseHandler qualified by
 * LoginOutOutNetHandler, which picks the handler binding returned.
 */
package app.ids

import com.velmebex.core.net.ResponseHandler
import com.velmebex.express.network.qualifiers.LoginOutOutNetHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginOutHandlerEntryPoint {
    @LoginOutOutNetHandler
    fun loginOutHandler(): ResponseHandler
}
