/*
 * Shows a menu of complaint topics and sends the user to the screen that matches the picked topic.
 * Each topic except the last first shows a confirm dialog, and only its second button acts. The
 * pick topic opens a record list in a shell activity, chosen by which user is cached. The dispatch
 * and parcel topics close the host activity and then switch the main screen to a parcel tab. The
 * other topic opens the complaint form at once.
 */
package com.velmebex.express.suggestion

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.enterpriseuser.record.RecordListIndexFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.main.ui.MainActivity
import com.velmebex.express.ph.R
import com.velmebex.express.record.CRecordListIndexFragment
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_pre_complaint_layout.*
import kotlinx.coroutines.delay
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import javax.inject.Inject

@AndroidEntryPoint
class PreComplaintFragment : Hilt_PreComplaintFragment() {

    override fun getLayoutRes(): Int =
        R.layout.fragment_pre_complaint_layout

    /**
     * Read only when the pick topic's dialog is confirmed, to choose which record list to open.
     */
    @Inject
    lateinit var userCacheService: UserCacheService


    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        title_complaint.back.clickWithTrigger {
            pop()
        }
        problem_pick.clickWithTrigger {
            val messageStr = getString(R.string.alert_complaint_1)
            // The cancel label sits on the positive button and only closes the dialog; the
            // negative button carries the complaint action.
            requireActivity().alert(messageStr, null) {
                positiveButton(R.string.cancel) {}
                negativeButton(R.string.come_on_complaint) {
                    val cUser = userCacheService.commonUser()
                    val kaUser = userCacheService.kaUser()
                    // A cached common user wins even when a ka user is also cached; with neither
                    // cached, the dialog closes and nothing opens.
                    when {
                        cUser != null -> {
                            // The shell activity is told which fragment to host by its class name
                            // under the key "fragment_class_name".
                            requireActivity().startActivity<UserShellActivity>(
                                "fragment_class_name" to CRecordListIndexFragment::class.java.canonicalName
                            )
                        }
                        kaUser != null -> {
                            requireActivity().startActivity<UserShellActivity>(
                                "fragment_class_name" to RecordListIndexFragment::class.java.canonicalName
                            )
                        }
                    }
                }
            }.show()
        }
        problem_dispatch.clickWithTrigger {
            val messageStr = getString(R.string.alert_complaint_2)
            requireActivity().alert(messageStr, null) {
                positiveButton(R.string.cancel) {}
                negativeButton(R.string.come_on_complaint) {
                    _mActivity.finish()
                    lifecycleScope.launchWhenCreated {
                        // Waits 100 ms after finishing before reading the top activity; if that is
                        // not a MainActivity, the safe cast gives null and no tab is switched.
                        delay(100)
                        (ExpressApplication.instance().mTopActivity as? MainActivity)?.index2MyReceivedParcelFragment()
                    }
                }
            }.show()
        }
        problem_parcel.clickWithTrigger {
            val messageStr = getString(R.string.alert_complaint_3)
            requireActivity().alert(messageStr, null) {
                positiveButton(R.string.cancel) {}
                negativeButton(R.string.to_feedback) {
                    _mActivity.finish()
                    lifecycleScope.launchWhenCreated {
                        // Same path as the dispatch topic, but it opens the sent-parcel tab
                        // instead of the received one.
                        delay(100)
                        (ExpressApplication.instance().mTopActivity as? MainActivity)?.index2MySentParcelFragment()
                    }
                }
            }.show()
        }
        problem_other.clickWithTrigger {
            requireActivity().startActivity<SuggestionShellActivity>(
                "fragment_class_name" to ComplaintFragment::class.java.canonicalName
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pops this fragment and returns true, so the host does no back handling of its own.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

}
