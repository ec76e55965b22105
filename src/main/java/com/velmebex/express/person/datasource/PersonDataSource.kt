/*
 * Wraps the person endpoint behind the Retrofit bound to @AutoUserRetrofit. Each call creates a
 * PersonApi proxy and turns the suspending response into a SingleResult, which callers branch on.
 */
package com.velmebex.express.person.datasource

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.person.api.PersonInfo
import person.PersonApi
import retrofit2.Retrofit
import javax.inject.Inject

/** Fetches the signed-in user's personal info (PersonApi.getPersonInfo) as a SingleResult. */
class PersonDataSource @Inject constructor(@AutoUserRetrofit private val retrofit: Retrofit) {

    suspend fun getPersonInfo(): SingleResult<PersonInfo> =
        retrofit.create(PersonApi::class.java).getPersonInfo().singleResult()
}
