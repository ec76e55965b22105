/*
 * Pay-now button action for the unpaid-bill dialog, which parses the bill's payment_view_url into
 * a Uri and passes it to the fragment's schemeService to process.
 */
package com.velmebex.common

import android.content.DialogInterface
import android.net.Uri
import com.velmebex.express.main.data.UnpaidData

class PayNowCallback(private val fragment: HomeFragment,private val result:UnpaidData?):(DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        fragment.schemeService.process(Uri.parse(result?.payment_view_url))
    }
}
