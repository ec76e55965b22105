/*
 * Subclass of UniversalSendContactsView that overrides only contactsTag and contactsBg, returning
 * R.string.solicit and R.drawable.circle_1afa29_bg. All other behavior comes from that parent.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.util.AttributeSet
import com.velmebex.express.ph.R

class UniversalDeliveryContactsView : UniversalSendContactsView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun contactsTag() = R.string.solicit

    override fun contactsBg() = R.drawable.circle_1afa29_bg
}
