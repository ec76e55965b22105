/*
 * Shows the stores passed in through the fragment arguments, lets the user pick one and asks for a
 * courier to pick up there. onViewPrepared reads the store list and call body, then wires the list
 * and the call button. Tapping a row sets mSelectedPosition, redraws the list and updates the
 * button. The button writes the chosen store id into the call body and passes it to callCourier.
 * When the response code is 1, callCourier saves any SaveInfo, opens CourierFillFragment in a
 * shell activity and finishes this one.
 */
package com.velmebex.common.call

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ProfileStore
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.BaseFragment
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.startActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject

@AndroidEntryPoint
class ServicePointFragment : Hilt_ServicePointFragment() {

    /**
     * Argument keys that a caller fills with the store list and the call body read in
     * onViewPrepared.
     */
    companion object {
        const val STORE_LIST_VALUE = "store_list_value"
        const val CALL_BODY_VALUE = "call_body_value"
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    private var storeList: List<StoreItemData> = emptyList()
    /**
     * -1 means no row is chosen, and both judgeEnable and the call button check for it.
     */
    private var mSelectedPosition = -1
    private var mCallBody: CallBody? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_service_point
    }

    /**
     * Keeps the call button enabled only while a row is selected.
     */
    fun judgeEnable() {
        requireView().findViewById<Button>(R.id.callCourier).isEnabled = mSelectedPosition != -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { pop() }
        val arg = arguments
        if (arg != null) {
            // When arguments exist, a missing list fails at the !! and a missing call body fails
            // the non-null cast below. With no arguments, the list stays empty and mCallBody stays
            // null, so the button does nothing.
            storeList = arg.getParcelableArrayList<StoreItemData>(STORE_LIST_VALUE)!!
            mCallBody = arg.getSerializable(CALL_BODY_VALUE) as CallBody
        }
        requireView().findViewById<RecyclerView>(R.id.servicePointsView).apply {
            adapter = ServicePointAdapter()
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
        requireView().findViewById<Button>(R.id.callCourier).setOnClickListener {
            if (mSelectedPosition != -1) {
                // The store id is written into the shared call body before the request, so the
                // same object reaches both the request and CallCourierFragment.mQuickCallData.
                mCallBody?.apply {
                    pickup_store_id = storeList[mSelectedPosition].id
                    callCourier(this)
                }
            }
        }
    }

    private fun callCourier(callBody:CallBody) {
        val mProgress = requireActivity().indeterminateProgressDialog("", null, null)
        CallCourierFragment.mQuickCallData = callBody
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            // Each call builds a new Retrofit instance on the shared OkHttp client, with the base
            // URL from fetchCallUrl.
            val body = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(CallService::class.java)
                .callACourier(callBody)
                .awaitFlashResponse()
            // The dialog is dismissed whatever the outcome, and body may be null, as the safe call
            // below shows.
            mProgress.dismiss()
            // Only code 1 goes on, and any other code or a null body leaves the user here.
            if (body?.code == 1) {
                (arguments?.getSerializable("saveInfo") as? SaveInfo)?.let { saveInfo ->
                    val cUser = userCacheService.commonUser()
                    val kaUser = userCacheService.kaUser()
                    // SaveInfo is stored only when a user is cached, and a common user wins over a
                    // KA user.
                    if (cUser != null || kaUser != null) {
                        // Saved under the common user's mobile, or the KA user's id
                        val key = if (cUser != null) cUser.profile!!.mobile else kaUser!!.profile!!.id
                        ProfileStore.saveAnyObject(key, saveInfo)
                    }
                }
                val courierData = body.data
                requireActivity().startActivity<UserShellActivity>(
                    "fragment_class_name" to CourierFillFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable("courier_data", courierData)
                        // Tells the next screen whether courier data came back, since courierData
                        // may be null.
                        putBoolean("haveCourier", courierData != null)
                    }
                )
                // Finishing the host activity means going back from the new screen does not return
                // to this list.
                _mActivity.finish()
            }
        }
    }

    inner class ServicePointAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return storeList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as UserTabView).apply {
                this.tvName.text = storeList[position].name
                this.tvMiddle.text = storeList[position].distance_text
                // The selected row gets the highlight colour and all other rows are white.
                setBackgroundColor(if (mSelectedPosition == position) this@ServicePointFragment.resources.getColor(R.color.color_fcfcec) else Color.WHITE)
                setOnClickListener {
                    mSelectedPosition = position
                    // Redraws every row so the previously selected one goes back to white, and
                    // judgeEnable then enables the button.
                    notifyDataSetChanged()
                    judgeEnable()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every row is a new UserTabView, which onBindViewHolder relies on when it casts
            // itemView.
            return object : RecyclerView.ViewHolder(UserTabView(parent.context)) {}
        }


    }
}
