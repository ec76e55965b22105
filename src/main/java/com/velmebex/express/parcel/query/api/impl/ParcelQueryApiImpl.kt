/*
 * Implements ParcelQueryApi by launching ParcelQueryActivity through Anko's startActivity, with
 * the canonical class name of the fragment to show under the fragment_class_name extra. Each entry
 * point picks a different fragment, and quick inquiry also passes a params Bundle.
 */
package com.velmebex.express.parcel.query.api.impl

import android.content.Context
import android.os.Bundle
import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.parcel.query.ui.CachedViewFragment
import com.velmebex.express.parcel.query.ui.ParcelInquiryFragment
import com.velmebex.express.parcel.query.ui.ParcelQueryActivity
import javax.inject.Inject
import org.jetbrains.anko.startActivity

class ParcelQueryApiImpl @Inject constructor() : ParcelQueryApi() {

    override fun start(context: Context) {
        context.startActivity<ParcelQueryActivity>("fragment_class_name" to CachedViewFragment::class.java.canonicalName)
    }

    /**
     * A null bundle is replaced with an empty Bundle, so the params extra is always present when
     * the activity starts.
     */
    override fun startQuickInquire(context: Context, bundle: Bundle?) {
        context.startActivity<ParcelQueryActivity>(
            "fragment_class_name" to ParcelInquiryFragment::class.java.canonicalName,
            "params" to (bundle ?: Bundle())
        )
    }

    /**
     * The class keeps no state, so there is nothing to release here.
     */
    override fun stop() {}
}
