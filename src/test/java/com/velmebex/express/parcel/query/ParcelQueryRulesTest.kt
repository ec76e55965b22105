package com.velmebex.express.parcel.query

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.parcel.query.repository.ParcelQueryRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/** The parcel query's answer for numbers the server knows and doesn't (jobs 59 and 60 rest on it). */
@RunWith(RobolectricTestRunner::class)
class ParcelQueryRulesTest {

    @Test
    fun unknownNumbersAreLeftOutAndAnAllUnknownQueryGivesTheRefusal() = runBlocking {
        val backend = BackendStandIn.start()
        try {
            val pub = Retrofit.Builder().baseUrl(backend.root() + "/api/pub/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build()
            val repository = ParcelQueryRepositoryImpl(pub, pub, pub)

            val found = repository.queryParcel(listOf("P0061000003", "P0069999999", "P0061000001"), true, false)
            assertEquals(listOf("P0061000003", "P0061000001"), (found as SingleResult.Success).data.map { it.pno })

            val none = repository.queryParcel(listOf("P0069999999"), true, false)
            assertTrue(none is SingleResult.Fail && none.code == 100404)
        } finally {
            backend.close()
        }
    }
}
