/*
 * Runs a parcel-number lookup screen: the user types, pastes or picks from history one or more
 * numbers, and submitting them updates a recent-search history and asks the activity-scoped
 * ParcelQueryViewModel to query them. Results come back through LiveData observers set up in
 * initListener. A parcel result replaces the history list with the result list. A phone-detail
 * result opens a contact dialog whose confirm button saves a customer inquiry, and a successful
 * save reopens the lookup for the pending number. History is read from ProfileStore as JSON keyed
 * by the user id in initView and written back in onDestroy.
 */
package com.velmebex.express.parcel.query.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.image.GlideImageLoader
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.query.adapter.BaseAdapter
import com.velmebex.express.parcel.query.adapter.BaseViewHolder2
import com.velmebex.express.parcel.query.adapter.HistoryAdapter
import com.velmebex.express.parcel.query.adapter.ParcelListAdapter
import com.velmebex.express.parcel.query.api.InquireHistoryData
import com.velmebex.express.parcel.query.api.ListHistory
import com.velmebex.express.parcel.query.api.QuerySaveCustomerInquiryBody
import com.velmebex.express.parcel.query.viewmodel.ParcelQueryViewModel
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.titlebar.TitleBar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.jetbrains.anko.alert
import com.lzy.imagepicker.ImagePicker
import app.prefs.ProfileStore
import com.velmebex.express.ph.R
import app.result.onSuccess
import toast.userToast

@AndroidEntryPoint
open class BaseInquireRouteFragment : Hilt_BaseInquireRouteFragment() {
    /**
     * Assigned in initListener. onResume registers it, and both its own callback and onDestroyView
     * unregister it.
     */
    private lateinit var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener

    private val viewModel: ParcelQueryViewModel by activityViewModels()

    /**
     * Stays null until initView runs, then holds at least an empty ListHistory; toInquireDetail
     * keeps it newest first and capped at ten entries.
     */
    private var history: ListHistory? = null
    /**
     * Key for the ProfileStore history entry; stays empty when no cached user is found in
     * initView.
     */
    private var userId = ""
    private var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private lateinit var parcelListAdapter: ParcelListAdapter
    /**
     * Set when the parcel list's call action fires; read by the phone dialog's confirm button and
     * by the inquiry-success observer.
     */
    private var pendingPno: String? = null

    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * 全局粘贴板检测
     */
    private fun clipboardPaste() {
        val ctx = context ?: return
        val cm = ExpressApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!cm.hasPrimaryClip()) return
        // Checks the item count so that getItemAt(0) is never called on a clip with no items.
        val clipText = cm.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
        if (TextUtils.isEmpty(clipText)) return

        val clipContent = cm.primaryClip?.getItemAt(0)?.text.toString()

        // Shows the clip text as the dialog message; choosing paste writes it into inputPno and
        // moves the cursor to the end.
        requireActivity().alert(clipContent, ctx.getString(R.string.pasteContent)) {
            negativeButton(ctx.resources.getString(R.string.cancel)) {}
            positiveButton(ctx.getString(R.string.paste)) {
                val editText = this@BaseInquireRouteFragment.view?.findViewById<ClearImageEditText>(R.id.inputPno)
                editText?.apply {
                    setText(clipText)
                    setSelection(text!!.length)
                }
            }
        }.show()
        // Replaces the clip with an empty one, so the isEmpty check above stops the same text
        // being offered on the next focus gain. A SecurityException from a restricted clipboard
        // write is caught and only logged.
        try {
            cm.setPrimaryClip(ClipData.newPlainText("", ""))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_inquire
    }

    /**
     * initView must run before initListener, because the listeners cast historyView's adapter to
     * the HistoryAdapter that initView installs and use parcelListAdapter.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        initImagePicker()
        initView()
        initListener()
        requireView().findViewById<ClearImageEditText>(R.id.inputPno).apply {
            requestFocus()
            showSoftInput(this)
        }
    }
    /**
     * Sets a Glide-backed loader on the ImagePicker singleton, so the change affects every user of
     * that instance.
     */
    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()
    }

    protected fun hideInput() {
        requireView().findViewById<Group>(R.id._search_view).visibility = View.GONE
    }

    private fun initListener() {
        // Offers the clipboard only when the window gains focus, but removes itself after the
        // first callback either way, so the prompt shows at most once per onResume registration.
        windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener {
            if (it) {
                clipboardPaste()
            }
            _mActivity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
        }
        // Runs when a save requested from the phone dialog succeeds: it shows a toast, then
        // re-queries the pending number if one is set.
        viewModel.saveCustomerInquiry.observe(
            this,
            EventObserver { result ->
                result.onSuccess { _, msg, _ ->
                    val tips = getString(R.string.platform_processing_success)
                    userToast(tips)
                    if (!TextUtils.isEmpty(pendingPno)) {
                        toInquireDetail(pendingPno!!)
                    }
                }
            }
        )
        // Dismisses the loading dialog shown by toInquireDetail for any result. On success it
        // hides history and shows results, treating null data as an empty list.
        viewModel.parcelResult.observe(this, EventObserver { result ->
            loadingDialog?.dismiss()
            result.onSuccess { _, msg, data ->
                requireView().findViewById<RecyclerView>(R.id.historyView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.parcelListRecyclerView).visibility = View.VISIBLE
                parcelListAdapter.updateData(data ?: emptyList())
            }
        })
        // Builds (role label, phone) pairs, with staff phones first and then store phones, and
        // shows them in a custom-view alert.
        viewModel.phoneDetail.observe(this, EventObserver { result ->
            result.onSuccess { _, msg, data ->
                if (data != null) {
                    val list = ArrayList<Pair<String, String>>()
                    // 快递员电话
                    val sitePhone = data.staffPhones
                    if (!sitePhone.isNullOrEmpty()) {
                        sitePhone.forEach {
                            list.add(Pair(getString(R.string.courier_parcel_query), it))
                        }
                    }
                    // logic store phone
                    val country = when (visibilitySwitch.flag) {
                        1 -> "TH"
                        2 -> "PH"
                        3 -> "LA"
                        4 -> "MY"
                        else -> "TH"
                    }
                    val logicStoreRole = if (listOf("TH", "LA").contains(country)) { // 逻辑仓电话
                        R.string.storePhone
                    } else { // 网点经理电话
                        R.string.site_manager_phone
                    }
                    // 经理电话
                    val managerPhone = data.storeDiffPhones
                    if (!managerPhone.isNullOrEmpty()) {
                        managerPhone.forEach {
                            list.add(Pair(getString(logicStoreRole), it))
                        }
                    }
                    // Declared before the builder runs so that the click listeners inside can
                    // capture it; it is assigned only once show() returns.
                    var dialog: Dialog? = null
                    dialog = requireActivity().alert {
                        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_not_receive_parcel_question_query, null)
                        val closeBtn = customView.findViewById<TextView>(R.id.nrp_cancel)
                        val confirmBtn = customView.findViewById<TextView>(R.id.nrp_confirm)
                        val recycler = customView.findViewById<RecyclerView>(R.id.nrp_recycler)
                        val adapter = NotReceivedPhoneAdapter(R.layout.item_nrp_phone_list_query)
                        recycler.adapter = adapter
                        adapter.updateData(list)

                        closeBtn.setOnClickListener {
                            dialog?.dismiss()
                        }

                        // Dismisses the dialog and saves an inquiry for pendingPno; the observer
                        // on saveCustomerInquiry then handles the outcome.
                        confirmBtn.setOnClickListener {
                            dialog?.dismiss()
                            lifecycleScope.launchWhenCreated {
                                viewModel.saveCustomerInquiry(QuerySaveCustomerInquiryBody(pendingPno!!))
                            }
                        }

                        this.customView = customView
                    }.show() as Dialog
                }
            }
        })
        val inputPno = requireView().findViewById<ClearImageEditText>(R.id.inputPno)
        // On the Done action, trimmed-empty input shows the hint toast and anything else is
        // queried. Returning false leaves the IME's default handling in place.
        inputPno.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftInput()
                val inputPno = requireView().findViewById<ClearImageEditText>(R.id.inputPno)
                if (TextUtils.isEmpty(inputPno.text?.trim()))
                    userToast(R.string.hintInputPno)
                else
                    toInquireDetail(inputPno.text.toString().trim())
            }
            false
        }
        // Gaining focus switches back from results to history, and the history view is shown only
        // when the list has entries.
        inputPno.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val historyView = requireView().findViewById<RecyclerView>(R.id.historyView) ?: return@setOnFocusChangeListener
                (historyView.adapter as HistoryAdapter).updateData(history!!.arrayList ?: emptyList())
                historyView.visibility = if (!history!!.arrayList.isNullOrEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.parcelListRecyclerView).visibility = View.GONE
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.historyView)?.adapter as HistoryAdapter).setOnItemClickListener(object :
            HistoryAdapter.OnItemClickListener {
            // Empties the whole history list, then hides the view.
            override fun onItemClick(index: Int) {
                history?.arrayList?.clear()
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.historyView)
                (recyclerView.adapter as HistoryAdapter).updateData(history?.arrayList ?: emptyList())
                recyclerView.visibility = View.GONE
            }

            // Fills the input with the chosen entry's number and queries it as if it had been
            // typed.
            override fun toSearchClick(inquireHistoryData: InquireHistoryData) {
                requireView().findViewById<ClearImageEditText>(R.id.inputPno).setText(inquireHistoryData.pno)
                toInquireDetail(inquireHistoryData.pno)
                hideSoftInput()
            }
        })
        requireView().findViewById<ImageView>(R.id.toInquire).setOnClickListener { view ->
            hideSoftInput()
            val inputPno = requireView().findViewById<ClearImageEditText>(R.id.inputPno)
            // This check uses the untrimmed text, so whitespace-only input reaches
            // toInquireDetail, where splitting leaves no numbers to query.
            if (TextUtils.isEmpty(inputPno.text)) {
                userToast(R.string.hintInputPno)
                return@setOnClickListener
            }
            toInquireDetail(inputPno.text?.trim()?.toString() ?: "")
        }
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener {
            hideSoftInput()
            // Finishes the activity when this is the first fragment in the stack; otherwise pops
            // back to the previous fragment.
            if (null == preFragment) {
                _mActivity.finish()
            } else {
                pop()
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE_CODE = "1"
    }

    private fun toLogin() {
        // Restarts the task at a login activity named by class-name string, passing the fragment
        // class to show there as an extra.
        val intent = Intent.makeRestartActivityTask(ComponentName(_mActivity, "com.beldalio.express.launcher.index.LoginActivity"))
        intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
        startActivity(intent)
    }

    private fun initView() {
        requireView().findViewById<ClearImageEditText>(R.id.inputPno).imeOptions = EditorInfo.IME_ACTION_DONE
        // Gives the same mapping as the one in the phone observer, since flag 1 falls through to
        // TH here.
        val country = when (visibilitySwitch.flag) {
            2 -> "PH"
            3 -> "LA"
            4 -> "MY"
            else -> "TH"
        }
        // Every action needs a logged-in user, otherwise the user is sent to login. Type 1 only
        // shows a toast. Type 2 records the number and requests phone details, which arrive in the
        // phoneDetail observer.
        parcelListAdapter = ParcelListAdapter(_mActivity, country) { pno, type -> // 投诉 打电话
            if (userCacheService.hasLoginUser()) {
                when (type) {
                    1 -> {
                        userToast(getString(R.string.platform_processing))
                    }
                    2 -> {
                        lifecycleScope.launchWhenCreated {
                            pendingPno = pno
                            viewModel.phoneDetail(pno)
                        }
                    }
                }
            } else {
                toLogin()
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.parcelListRecyclerView)
        recyclerView.adapter = parcelListAdapter
        // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn below each row.
        val dividerItemDecoration = DividerItemDecoration(_mActivity, 1)
        dividerItemDecoration.setDrawable(_mActivity.resources.getDrawable(R.drawable.line_divider_drawable))
        recyclerView.addItemDecoration(dividerItemDecoration)

        requireView().findViewById<RecyclerView>(R.id.historyView).let {
            it.adapter = HistoryAdapter()
            it.addItemDecoration(DashedDividerDecoration())
        }

        // Prefers the KA user's profile id and falls back to the common user's id converted to a
        // string.
        if (null != userCacheService.kaUser()) {
            userCacheService.kaUser()?.profile?.let { userId = it.id }
        } else if (null != userCacheService.commonUser()) {
            userCacheService.commonUser()?.profile?.let { userId = it.id.toString() }
        }

        // 读取本地缓存 此处如果抛异常下次再进来还是会有问题,所以如果抛异常需要纠正
        val local = ProfileStore.getCustomAppProfile(userId)
        if (!TextUtils.isEmpty(local)) {
            try {
                // If parsing fails, history stays null and the branch below starts a fresh empty
                // list.
                history = Gson().fromJson(local, ListHistory::class.java)
            } catch (ex: Exception) {
                ProfileStore.addCustomAppProfile(userId, "")
            }
        }
        if (null == history) {
            history = ListHistory(ArrayList())
            requireView().findViewById<RecyclerView>(R.id.historyView).visibility = View.GONE
        } else {
            // Changes visibility only when the stored list has entries. A stored object with a
            // null list keeps it null until toInquireDetail replaces it with an empty list.
            history?.arrayList?.takeIf { it.isNotEmpty() }?.let {
                history!!.arrayList = it
                requireView().findViewById<RecyclerView>(R.id.historyView).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.parcelListRecyclerView).visibility = View.GONE
                (requireView().findViewById<RecyclerView>(R.id.historyView).adapter as HistoryAdapter).updateData(it)
            }
        }
    }

    /**
     * Saves in onDestroy rather than onDestroyView, so history survives view recreation in memory
     * and is persisted once, when the fragment ends.
     */
    override fun onDestroy() {
        history?.let {
            ProfileStore.addCustomAppProfile(userId, Gson().toJson(it))
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add in onResume, so a listener is never left on the activity's decor view
        // after the view is gone.
        _mActivity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
    }

    open fun toInquireDetail(pno: String) {
        requireView().findViewById<ClearImageEditText>(R.id.inputPno).clearFocus()
        // Splits on an ASCII or full-width comma or on whitespace, plus any whitespace after it.
        // "AB1, ab1，CD2" gives ["AB1", "ab1", "CD2"]. Every empty entry is dropped, such as those
        // a leading or trailing separator leaves.
        val noList = Regex("[,，\\s]\\s*").split(pno).toMutableList()
        noList.removeAll { it.isEmpty() }

        // Deduplicates without regard to case and keeps the first spelling in input order. ["AB1",
        // "ab1", "CD2"] becomes ["AB1", "CD2"].
        val noSet: MutableSet<String> = HashSet()
        val refinedNoList: MutableList<String> = ArrayList() // 用于保持原始顺序
        for (no in noList) {
            if (noSet.add(no.uppercase(Locale.getDefault()))) {
                refinedNoList.add(no)
            }
        }

        // Removes existing entries whose number matches exactly, with case counted, then puts the
        // new numbers at the front. All of them get the same epoch-seconds timestamp.
        history?.arrayList?.removeAll { refinedNoList.contains(it.pno) }
        history?.arrayList?.addAll(0, refinedNoList.map { InquireHistoryData(System.currentTimeMillis() / 1000, it) })
        history?.apply {
            val temp = ArrayList<InquireHistoryData>()
            if (!arrayList.isNullOrEmpty()) {
                // Keeps the first ten entries. For example, 9 old entries plus 3 new ones make 12,
                // and the two oldest are dropped.
                val r = Math.min(arrayList!!.size, 10)
                val subList = arrayList!!.subList(0, r)
                temp.addAll(subList)
            }
            arrayList = temp
        }
        // Touches outside the dialog do not close it; the parcelResult observer dismisses it.
        val dialog = LoadingDialog(_mActivity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        loadingDialog = dialog
        lifecycleScope.launchWhenCreated {
            viewModel.queryParcel(refinedNoList,true, false)
        }
    }

    /**
     * Registers again on every resume, so the clipboard prompt can appear each time the screen
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        _mActivity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
    }

    /**
     * An inner class, so the phone click can reach the fragment's toCallPage.
     */
    private inner class NotReceivedPhoneAdapter(layoutId: Int) : BaseAdapter<Pair<String, String>>(layoutId) {
        override fun fillData(holder: BaseViewHolder2, position: Int, item: Pair<String, String>) {
            holder.itemView.findViewById<TextView>(R.id.nrp_call_role).text = item.first
            holder.itemView.findViewById<TextView>(R.id.nrp_call_phone).text = item.second
            holder.itemView.findViewById<TextView>(R.id.nrp_call_phone).setOnClickListener {
                toCallPage(item.second)
            }
        }
    }

    private fun toCallPage(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Draws a gray dashed line across the padded width just below each visible child's bottom
     * margin. Drawing happens in onDrawOver, so the line sits on top of the item views. The
     * pattern is 15 on and 15 off with a phase of 5.
     */
    private class DashedDividerDecoration : RecyclerView.ItemDecoration() {
        override fun onDrawOver(c: Canvas, parent: RecyclerView) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin

                val paint = Paint().apply {
                    style = Paint.Style.STROKE
                    color = Color.GRAY
                }

                val path = Path().apply {
                    moveTo(left.toFloat(), top.toFloat())
                    lineTo(right.toFloat(), top.toFloat())
                }

                paint.pathEffect = DashPathEffect(floatArrayOf(15f, 15f, 15f, 15f), 5f)

                c.drawPath(path, paint)
            }
        }
    }

}
