/*
 * Shows a paged list of task records with pull-to-refresh and load-more, and routes row actions
 * (call, cancel, details, modify, rate, view rating) to other screens. Every load goes through
 * getNetData, which fetches one page and then either replaces or appends the adapter's data. The
 * paging state in currentPage and mISLastPage is shared between the refresh delegate and the
 * result callbacks. Results that come back from cancelling, editing, viewing or rating a task
 * mostly reset to page 1 and reload. Rating changes update a single row instead.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.common.evaluate.CommitSuccess
import com.velmebex.common.evaluate.DisplayPickEvaluateFragment
import com.velmebex.common.evaluate.PickEvaluateFragment
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.enterpriseuser.record.adapter.RecordListAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.main.ui.MainActivity
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_record.*
import kotlinx.android.synthetic.main.fragment_record.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils
import javax.inject.Inject

@AndroidEntryPoint
open class RecordListFragment : Hilt_RecordListFragment(), CommitSuccess {

    /**
     * Holds the last page that loaded successfully. It only advances inside getNetData after a
     * good response. For example, if a request for page 2 fails, this stays 1 and the next
     * load-more asks for page 2 again.
     */
    var currentPage: Int = 1
    /**
     * Copied from each successful response and checked before any load-more request is made.
     */
    var mISLastPage = false
    var mAdapter = RecordListAdapter()

    companion object {
        // Request code used when opening the cancel-reason screen; onActivityResult matches it to
        // decide whether to reload.
        const val REQUEST_CANCEL_CODE: Int = 0x0111
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * Called back by PickEvaluateFragment, which receives this fragment through setCallBack. A
     * null or negative position means nothing happened, so no reload is made.
     */
    override fun commit(dataPosition: Int?) {
        if (dataPosition != null && dataPosition > -1) {
            val delayDuration = 500L
            // If the view is already gone, rl_refresh is null and nothing is scheduled. Otherwise
            // page 1 reloads after half a second.
            rl_refresh?.postDelayed({
                currentPage = 1
                getNetData(currentPage)
            }, delayDuration)
        }
    }

    override fun getLayoutView(): View {
        // Inflated with no parent, so the child views are reached through the returned view rather
        // than through the fragment's own synthetic properties.
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.fragment_record, null, false)
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(view.context, true)
        refreshViewHolder.setOriginalImage(R.drawable.flash)
        refreshViewHolder.setUltimateColor(R.color.color_ffea)
        refreshViewHolder.setLoadingMoreText(getString(R.string.load_moredata))
        view.rl_refresh.setRefreshViewHolder(refreshViewHolder)
        // mRefreshDelegate is declared further down, but property initializers run during
        // construction, so it is already set by the time this method runs.
        view.rl_refresh.setDelegate(mRefreshDelegate)
        return view
    }

    private val mRefreshDelegate: BGARefreshLayout.BGARefreshLayoutDelegate = object : BGARefreshLayout.BGARefreshLayoutDelegate {
        override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
            // 在这里加载最新数据
            currentPage = 1
            getNetData(currentPage)
        }

        // The Boolean tells the refresh layout whether a load actually started. False stops the
        // load-more indicator, and the toast tells the user there is no more data.
        override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
            return if (!mISLastPage) {
                // Requests the next page without touching currentPage; the page number is only
                // committed once the response arrives.
                getNetData(currentPage + 1)
                true
            } else {
                ToastUtils.userToast(this@RecordListFragment, R.string.hintNoMoreData)
                false
            }
        }

    }

    protected open fun getNetData(pageNumber: Int) {
        // The block suspends while the lifecycle is below CREATED and is cancelled together with
        // lifecycleScope.
        lifecycleScope.launchWhenCreated {
            val response = Retrofit.Builder()
                    .client(getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(RecordService::class.java).getRecordList(pageNumber)

            // Suspends until the response arrives; the result may be null.
            val resultResp = response.awaitFlashResponse()

            // The view can be destroyed during the wait, so the code stops here. Otherwise both
            // indicators are ended, whichever one is running and whether or not the call
            // succeeded.
            if (rl_refresh == null) return@launchWhenCreated
            rl_refresh?.endRefreshing()
            rl_refresh?.endLoadingMore()

            // Only code 1 with non-null data changes anything. Any other outcome leaves the list
            // and the paging state untouched.
            if (resultResp?.code == 1) {
                val dataBean = resultResp.data
                if (dataBean != null) {
                    currentPage = pageNumber
                    mISLastPage = dataBean.isLastPage
                    // The load-more state chooses between appending the page and replacing the
                    // whole list.
                    if (rl_refresh.isLoadingMore) {
                        mAdapter.addDatas(dataBean.list)
                    } else {
                        mAdapter.updateData(dataBean.list)
                    }
                }
            }
        }

    }

    /**
     * The cancel flow reloads from page 1. Request 11 only refreshes one row's rating state, using
     * the "position" extra. That extra defaults to -1, which is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CANCEL_CODE && resultCode == Activity.RESULT_OK) {
            currentPage = 1
            getNetData(currentPage)
        }
        when (requestCode) {
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val position = intent?.getIntExtra("position", -1)
                    if (position != null && position > -1) {
                        mAdapter.updateEvaluateState(position)
                    }
                }
            }
            else -> {
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any fragment result, including those from the detail screens opened with 190, reloads page 1
     * whatever its codes are.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        currentPage = 1
        getNetData(currentPage)
    }

    /**
     * beginRefreshing triggers the delegate, so becoming visible again reloads page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            rl_refresh!!.beginRefreshing()
        }
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener { _mActivity.onBackPressed() }
        // Inside MainActivity the back button is hidden, and elsewhere it is shown. The click
        // listener is attached either way.
        if (_mActivity is MainActivity) {
            titleBar?.back?.visibility = View.GONE
        } else {
            titleBar?.back?.visibility = View.VISIBLE
        }

        titleBar.tvRight.setOnClickListener {
            requireActivity().startActivity<UserShellActivity>(
                    "fragment_class_name" to KAParcelHomeFragment::class.java.canonicalName)
        }
        // 获取网络数据
        if (userCacheService.commonUser() != null || userCacheService.kaUser() != null) {
            // The first load only starts when a cached user exists; otherwise the list stays empty
            // until a later refresh.
            rl_refresh.beginRefreshing()
        }
        notice_column.isSelected = true
        notice_column.setOnClickListener {
            // Declared before the alert is built so that the close button's listener can reach it.
            // It is assigned when show returns.
            var dialog: DialogInterface? = null
            dialog = ExpressApplication.instance().mTopActivity?.alert {
                // The alert block only runs when mTopActivity is non-null, because of the safe
                // call above.
                val rootView = View.inflate(ExpressApplication.instance().mTopActivity!!, R.layout.view_notice_dialog_layout, null)
                val closeAlert = rootView.findViewById<TextView>(R.id.closeAlert)
                closeAlert.setOnClickListener {
                    dialog?.dismiss()
                }
                customView = rootView
            }?.show()
        }
        // 设置列表数据
        // 创建一个VERTICAL方向的LinearLayoutManager
        recyclerRecordView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerRecordView.adapter = mAdapter
        recyclerRecordView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item, including the first, gets this dimension as top spacing.
                val space: Int = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
                outRect.top = space
            }
        })
        mAdapter.setOnItemClickListener(object : RecordListAdapter.OnItemClickListener {
            override fun callPhone(item: String) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$item"))
                // The dial intent is started from the application context, which is not an
                // Activity, so NEW_TASK is set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ExpressApplication.instance().startActivity(intent)
            }

            override fun onCancelTask(item: RecordItemData, position: Int) {
                val extra = Bundle().apply {
                    putString("task_id_key", item.id)
                }
                val intent = requireActivity().intentFor<UserShellActivity>(
                        "fragment_class_name" to CancelReasonFragment::class.java.canonicalName,
                        "params" to extra)
                // The reason screen's RESULT_OK comes back through onActivityResult under
                // REQUEST_CANCEL_CODE and causes a reload.
                startActivityForResult(intent, REQUEST_CANCEL_CODE)
            }

            override fun onItemClick(item: RecordItemData, view: View?) {
                // 查看详情
                toTaskDetail(item)
            }

            override fun onModify(item: RecordItemData, position: Int) {
                // 去下单
                toModifyTask(item, position)
            }

            override fun seeEvaluate(item: RecordItemData, position: Int) {
                val pickEvaluateFragment = DisplayPickEvaluateFragment().also {
                    it.mOrderOrPnoKey = item.id
                    it.recordItemData = item
                }
                pickEvaluateFragment.show(_mActivity.supportFragmentManager, "dialog_fragment")
            }

            // The rating dialog receives the task id, whether the state equals 4, the chosen star
            // count f, and the row position. It reports back through commit.
            override fun toEvaluate(item: RecordItemData, position: Int, f: Float) {
                val pickEvaluateFragment = PickEvaluateFragment()
                val bundle = Bundle().apply {
                    putString("submitKey", item.id)
                    putBoolean("state", item.state == 4)
                    putFloat("chooseStarNumber", f)
                    putInt("position", position)
                    putSerializable("RecordItemData", item)
                }
                pickEvaluateFragment.apply {
                    arguments = bundle
                    setCallBack(this@RecordListFragment)
                }.show(_mActivity.supportFragmentManager, "dialog_fragment")
            }
        })
    }

    /**
     * This method and toTaskDetail differ only in the isModify flag. Both use request code 190,
     * whose result reaches onFragmentResult and reloads the list. They are open so subclasses can
     * change where rows lead.
     */
    protected open fun toModifyTask(item: RecordItemData, position: Int) {
        val bundle = Bundle().apply {
            putString("TaskId", item.id)
            putBoolean("isModify", true)
        }
        val orderTaskDetailFragment = OrderTaskDetailFragment().apply {
            arguments = bundle
        }
        this.startForResult(orderTaskDetailFragment, 190)
    }

    protected open fun toTaskDetail(item: RecordItemData) {
        val bundle = Bundle().apply {
            putString("TaskId", item.id)
            putBoolean("isModify", false)
        }
        val orderTaskDetailFragment = OrderTaskDetailFragment().apply {
            arguments = bundle
        }
        this.startForResult(orderTaskDetailFragment, 190)
    }

}
