package com.velmebex.common

import android.content.Context
import androidx.activity.ComponentActivity
import com.velmebex.common.category.CategoryLimitBody
import com.velmebex.common.category.CategoryLimitDataSource
import com.velmebex.common.category.CategoryLimitRepository
import com.velmebex.common.coupon.CouponDataSource
import com.velmebex.common.coupon.CouponRepository
import com.velmebex.common.restrict.RestrictData
import com.velmebex.common.restrict.SndRestrictBiz
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.start.StartHarness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

/**
 * The rules the pricing screens rest on, through the app's repositories and data sources against
 * the backend stand-in: the coupon balance and a refused call, the restricted areas' weight tips
 * (as the batch-print screens read them) and their cache, and the item type's size and weight limits.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PricingRulesTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun retrofit(path: String) = Retrofit.Builder().baseUrl(harness.backend.root() + path)
        .addConverterFactory(GsonConverterFactory.create()).build()

    @Test
    fun couponBalanceIsRefusedWithoutASessionAndAnHttpErrorKeepsItsCode() = runBlocking {
        harness.start()
        val repository = CouponRepository(CouponDataSource(retrofit("/integral/"), retrofit("/api/user/v1/"), retrofit("/gw/")))
        // the coupons are an account's (the Me tab reads them after a login): without a session the call is refused
        val balance = repository.couponBalance()
        assertEquals(100112, (balance as SingleResult.Fail).code)
        // the integral host answers no growth record: an HTTP error whose body carries the code
        val growth = repository.myGrowthRecord()
        assertEquals(404, (growth as SingleResult.Fail).code)
    }

    @Test
    fun restrictedAreasGiveTheirWeightTipsAndAreCachedForTheLanguage() {
        harness.start()
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val biz = SndRestrictBiz()
        var loaded: RestrictData? = null
        biz.mDataCallback = { loaded = it }
        biz.initInterface(owner, owner, owner)
        repeat(100) { if (loaded == null) { Thread.sleep(20); harness.waitFor(Duration.ofMillis(20)) } }
        assertTrue(biz.checkRestrictSwitch())
        // a postal code with a weight range; with only a maximum; with no rule
        assertEquals("Parcels to this area may weigh 1 to 20 kg", biz.getRuleMessage("3500", "PH020101", true))
        assertEquals("Parcels to this postal code may weigh 1 to 20 kg (at most 20 kg)", biz.getRuleMessage("3500", "PH020101", false))
        assertEquals("Parcels to this postal code may weigh at most 30 kg", biz.getRuleMessage("2000", "PH030101", true))
        assertEquals(null, biz.getRuleMessage("1000", "PH010102", true))
        val cache = RuntimeEnvironment.getApplication().getSharedPreferences("restrict_data_cache", Context.MODE_PRIVATE)
        assertTrue(cache.all.keys.single().startsWith("key_restrict_data_"))
    }

    @Test
    fun theItemTypeLimitsSizeAndWeight() = runBlocking {
        harness.start()
        val repository = CategoryLimitRepository(CategoryLimitDataSource(retrofit("/api/user/v1/")))
        val fits = repository.categoryLimit(CategoryLimitBody(1, 30, 20, 10, 4500.0))
        assertTrue((fits as SingleResult.Success).data.result)
        val heavy = repository.categoryLimit(CategoryLimitBody(1, 30, 20, 10, 6000.0))
        assertFalse((heavy as SingleResult.Success).data.result)
        assertEquals("This item type may weigh at most 5 kg", heavy.data.msg)
        val long = repository.categoryLimit(CategoryLimitBody(1, 100, 40, 20, 1000.0))
        assertEquals("This item type's sides may add up to at most 150 cm", (long as SingleResult.Success).data.msg)
    }
}
