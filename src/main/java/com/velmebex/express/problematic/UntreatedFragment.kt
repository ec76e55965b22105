/*
 * Lists one kind of problem shipment, page by page, in a pull-to-refresh list. load records the
 * page it asks for and calls one of two view model requests. Both results reach one observer,
 * which stops the refresh indicators and passes the data to show; show commits the page and fills
 * items. A counter shared through the companion lets needRefresh mark every page for a reload,
 * which onResume checks.
 */
package com.velmebex.express.problematic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onResponse
import app.result.onSuccess
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.problem.shipment.api.data.PieceListBody
import com.velmebex.problem.shipment.api.data.ProblematicData
import com.velmebex.problem.shipment.api.data.ProblematicItem
import dagger.hilt.android.AndroidEntryPoint
import format.util.getStandardDate
import org.jetbrains.anko.startActivity
import toast.ToastUtils

/**
 * One page of problem shipments (arguments: type, Seller_Type, phone), paged by pull and load
 * more. A seller who verified a phone number (Seller_Type 2) sees that number's parcels, a
 * logged-in user their own. A tap opens the parcel's handling; a handled parcel flags the lists to
 * reload when shown again.
 */
@AndroidEntryPoint
class UntreatedFragment : Hilt_UntreatedFragment() {

    private val viewModel: ProblematicViewModel by viewModels()
    private val items = ArrayList<ProblematicItem>()
    private var currentPage = 1
    /**
     * The page asked for by the latest load. show copies it into currentPage only when data
     * arrives, so a failed load-more leaves currentPage as it was; e.g. with currentPage 2 a
     * failed request for page 3 is retried as page 3.
     */
    private var requestedPage = 1
    /**
     * Starts at the shared counter's value when the fragment is built, so a fragment built after
     * needRefresh does not reload for that call; onViewPrepared loads page 1 in any case.
     */
    private var seenRefreshVersion = refreshVersion
    private var lastPage = false
    private var type = ""
    private var sellerType = 0
    private var phone = ""

    /**
     * Looked up on each use, so it is null once the view is gone.
     */
    private val refreshLayout: BGARefreshLayout? get() = view?.findViewById(R.id.rl_refresh)

    override fun getLayoutRes(): Int = R.layout.fragment_untreated

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.run {
            // Missing arguments keep the defaults: an empty type, seller type 0 (the user's own
            // parcels) and an empty phone.
            type = getString("type", "")
            sellerType = getInt("Seller_Type", 0)
            phone = getString("phone", "")
        }
        val list = requireView().findViewById<RecyclerView>(R.id.problematicList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ItemAdapter()
        refreshLayout?.setRefreshViewHolder(BGAMoocStyleRefreshViewHolder(requireContext(), true))
        refreshLayout?.setDelegate(object : BGARefreshLayout.BGARefreshLayoutDelegate {
            override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) = load(1)

            override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
                // After the last page the fragment shows a toast and returns false, which declines
                // the load, so no request is sent.
                if (lastPage) {
                    ToastUtils.userToast(this@UntreatedFragment, R.string.hintNoMoreData)
                    return false
                }
                load(currentPage + 1)
                return true
            }
        })
        // One observer serves both requests, because this fragment only sends the one that matches
        // its sellerType.
        val observer = EventObserver<com.velmebex.core.netx.SingleResult<ProblematicData>> { result ->
            result.onResponse {
                refreshLayout?.endRefreshing()
                refreshLayout?.endLoadingMore()
            }.onSuccess { _, _, data -> show(data) }
        }
        viewModel.getProblematicList.observe(viewLifecycleOwner, observer)
        viewModel.pieceList.observe(viewLifecycleOwner, observer)
        load(1)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 when needRefresh has been called since this fragment last checked, but
        // only when there is a view to show the data in.
        if (seenRefreshVersion != refreshVersion && view != null) {
            seenRefreshVersion = refreshVersion
            load(1)
        }
    }

    private fun load(page: Int) {
        requestedPage = page
        // Seller type 2 asks for the parcels of the verified phone; any other seller type asks for
        // the logged-in user's own parcels.
        if (sellerType == 2) viewModel.pieceList(PieceListBody(page, type, phone))
        else viewModel.getProblematicList(page, type)
    }

    private fun show(data: ProblematicData?) {
        // When there is no data, the page counters and the list stay as they were.
        data ?: return
        currentPage = requestedPage
        lastPage = data.last_page
        // Page 1 replaces the list and later pages are appended; e.g. a refresh after three loaded
        // pages clears them before adding the new first page.
        if (currentPage == 1) items.clear()
        items.addAll(data.list)
        view?.findViewById<RecyclerView>(R.id.problematicList)?.adapter?.notifyDataSetChanged()
        // The empty view shows whenever the list holds nothing, including when page 1 comes back
        // with no items.
        view?.findViewById<View>(R.id.problematicEmpty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openDetail(item: ProblematicItem) {
        // Opens the detail fragment inside UserShellActivity and passes it the parcel and this
        // page's type.
        requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to ProblematicParcelDetailFragment::class.java.canonicalName,
            "params" to Bundle().apply {
                putSerializable("parcelData", item)
                putString("pageType", type)
            }
        )
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_problematic, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.problematicPno).text = getString(R.string.parcelNo) + " " + item.pno
            holder.itemView.findViewById<TextView>(R.id.problematicCategory).text = item.diff_marker_category_text
            // Pending rows show the deadline for handling, taken from user_operated_end_at;
            // decided rows show the result of the negotiation.
            holder.itemView.findViewById<TextView>(R.id.problematicResult).text =
                if (type == PENDING) getString(R.string.process_before) + " " + getStandardDate(item.user_operated_end_at.toLong())
                else item.negotiation_result_text
            holder.itemView.setOnClickListener { openDetail(item) }
        }
    }

    companion object {
        /** The page of parcels still waiting for the user's decision. */
        const val PENDING = "USER_PENDING"

        /** The page of parcels the user decided on. */
        const val PROCESSED = "USER_PROCESSED"

        /**
         * Shared by every instance; each fragment compares it with its own seenRefreshVersion.
         */
        private var refreshVersion = 0

        /** A parcel was handled: the lists reload when shown again. */
        fun needRefresh() {
            refreshVersion++
        }
    }
}
