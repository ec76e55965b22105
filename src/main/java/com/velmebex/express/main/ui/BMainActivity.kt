/*
 * Hilt activity that fills the base class's four fragment slots with fragments bound under the
 * KAUser qualifier. Hilt sets these lateinit overrides when the activity is created.
 */
package com.velmebex.express.main.ui

import com.velmebex.express.user.qualifier.KAUser
import dagger.hilt.android.AndroidEntryPoint
import home.DeliverFragment
import home.HomeFragment2
import home.MineFragment
import home.RecordFragment
import javax.inject.Inject

@AndroidEntryPoint
class BMainActivity : HiltMainActivity() {
    @Inject
    @KAUser
    override lateinit var homeFragment: HomeFragment2
    @Inject
    @KAUser
    override lateinit var deliverFragment: DeliverFragment
    @Inject
    @KAUser
    override lateinit var recordFragment: RecordFragment
    @Inject
    @KAUser
    override lateinit var mineFragment: MineFragment
}
