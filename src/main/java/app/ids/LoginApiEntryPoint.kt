package app.ids

import com.velmebex.express.login.api.ILoginApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginApiEntryPoint {
    /**
     * Lets code outside injection fetch ILoginApi from the SingletonComponent.
     */
    fun loginApi(): ILoginApi
}
