/*
 * Routes the delivery home screen's entry points to the shell activity and toggles the tab
 * navigation banner from the cached user's COD flag. Each navigation override starts
 * UserShellActivity with the target fragment's canonical class name under fragment_class_name.
 * codEntryEnable reads the user cache and needs the fragment view to exist, because requireView
 * throws otherwise.
 */
package com.velmebex.enterpriseuser.main

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velmebex.enterpriseuser.record.RecordListIndexFragment
import com.velmebex.express.base.ui.UserShellActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.jetbrains.anko.support.v4.startActivity
import com.velmebex.express.ph.R

@AndroidEntryPoint
class DeliveryHomeFragment @Inject constructor()
  : BaseHomeFragment() {

  override fun startRecordListFragment() {
    startActivity<UserShellActivity>(
      "fragment_class_name" to RecordListIndexFragment::class.java.canonicalName
    )
  }


  override fun toIDNumberFragment() {
    // Opens BIDBarcodeFragment in the shell activity.
    startActivity<UserShellActivity>("fragment_class_name" to BIDBarcodeFragment::class.java.canonicalName)
  }

  /**
   * The banner shows only when cod_enabled is explicitly false. A null user, a null profile, a
   * null flag or true all hide it.
   */
  override fun codEntryEnable() {
    val login = userCacheService.kaUser()
    val codEnabled = login?.profile?.cod_enabled
    if (codEnabled != null && !codEnabled) {
      requireView().findViewById<ConstraintLayout>(R.id.cl_tab_nav).visibility = View.VISIBLE
      Glide.with(_mActivity).load(R.drawable.home_tab_nav_img).into(requireView().findViewById<ImageView>(R.id.im_tab_nav))
    } else {
      requireView().findViewById<ConstraintLayout>(R.id.cl_tab_nav).visibility = View.GONE
    }
  }
  override fun onDestroyView() {
    super.onDestroyView()

  }
}
