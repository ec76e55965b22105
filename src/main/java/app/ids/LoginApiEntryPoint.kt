package app.ids

import com.velmebex.express.login.api.ILoginApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as a_2

@EntryPoint
@InstallIn(a_2::class)
interface LoginApiEntryPoint {
    /**
     * Lets code outside injection fetch ILoginApi from the a_2 component.
     */
    fun loginApi(): ILoginApi
}
