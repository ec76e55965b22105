/*
 * Calls ParcelQueryRepositoryImpl.queryParcel directly against a local backend, reached through
 * Retrofit with Gson. It checks that the answer keeps the order of the numbers asked for. A number
 * the server does not know stays in its place with empty routes instead of being dropped.
 */
package com.velmebex.express.parcel.query

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.parcel.query.repository.ParcelQueryRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/** The parcel query's answer for numbers the server knows and doesn't (the parcel tracking screens rest on it). */
@RunWith(RobolectricTestRunner::class)
class ParcelQueryRulesTest {

    @Test
    fun anUnknownNumberComesBackWithoutRoutesInItsPlace() = runBlocking {
        val backend = BackendStandIn.start()
        try {
            val pub = Retrofit.Builder().baseUrl(backend.root() + "/api/pub/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build()
            // The same Retrofit instance, based at /api/pub/v1/, is passed for all three
            // constructor arguments.
            val repository = ParcelQueryRepositoryImpl(pub, pub, pub)

            // If the query returns anything other than SingleResult.Success, this cast throws and
            // the test fails.
            val found = (repository.queryParcel(listOf("P0061000003", "P0069999999", "P0061000001"), true, false) as SingleResult.Success).data
            assertEquals(listOf("P0061000003", "P0069999999", "P0061000001"), found.map { it.pno })
            assertEquals(listOf(false, true, false), found.map { it.parcel_routes.isEmpty() })
        } finally {
            // Runs even when an assertion fails, so the backend is always closed.
            backend.close()
        }
    }
}
