/*
 * Supplies KAParcelHomeFragment with its two child pages: RecordPagerFragment as the receiver page
 * and ParcelPageFragment as the send page. Each call creates a new instance.
 */
package com.velmebex.express.record

import com.velmebex.core.fragment.TitledFragment
import com.velmebex.enterpriseuser.record.KAParcelHomeFragment
import javax.inject.Inject

class RecordParcelHomeFragment @Inject constructor() : KAParcelHomeFragment() {

    override fun getReceiverFragment(): TitledFragment = RecordPagerFragment()

    override fun getSendFragment(): TitledFragment = ParcelPageFragment()


}
