/*
 * Renders a parcel's route history as a vertical timeline of rows, each with time, message, state
 * text, a state icon, contact phone chips and an optional call-record section. Callers push rows
 * and the optional sign info through updateData, and configure the not-received badge with
 * setNotReceivedEnabled before the next bind. The row at position 0 is styled apart from the rest:
 * it gets black text, the non-"_no" icon and is the only row that can show the sign image and the
 * not-received badge. Each ViewHolder owns a PhoneAdapter for its phone chips and, per bind, a
 * fresh CallRecordAdapter for extra call records. Clicks go out through ItemClickListener,
 * FeedBackListener, or straight to the system dialer.
 */
package com.velmebex.express.parcel.query.adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.parcel.query.api.RecordList
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.getStandardDate
import kotlinx.android.synthetic.main.item_route.view.*
import com.velmebex.express.ph.R

/**
 * country only affects the store-phone label for states 1 and 3, and fromQuery must be true for
 * the not-received badge to appear.
 */
class CRouteAdapter(private val country:String,private val fromQuery:Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by updateData; onRouteClick indexes into it with the holder's adapter
     * position.
     */
    var items: ArrayList<RouteInfo> = arrayListOf()
    private var itemClickListener: ItemClickListener? = null
    private var feedBackListener:FeedBackListener? = null
    /**
     * 0 hides the badge; 2 draws it blue with the notreceived icon; any other non-zero value draws
     * it grey with notreceived_no. The value is also handed back unchanged through feedBack.
     */
    private var notReceivedMode = 0
    private var pnoStr = ""
    /**
     * Only read when binding position 0 and when the sign image is clicked.
     */
    var mSignInfo: SignInfo? = null

    /**
     * A connected call reports call_duration through call_time, otherwise diabolo_duration through
     * ring_time; e.g. call_duration 0 and diabolo_duration 12 formats ring_time with 12.
     */
    private fun buildDurationText(data: RecordList, itemView: View): String {
        return if (data.call_duration > 0) {
            String.format(itemView.context.getString(R.string.call_time), data.call_duration)
        } else {
            String.format(itemView.context.getString(R.string.ring_time), data.diabolo_duration)
        }
    }

    /**
     * Opens image_url_x3 if present, else other_image_url_x3; when both are null or empty, or no
     * sign info is set, no listener is called.
     */
    private fun onSignImageClick(adapter: CRouteAdapter, view: View) {
        val signInfo = adapter.mSignInfo ?: return
        var selectedImg: String? = null
        if (signInfo.image_url_x3.isNullOrEmpty().not()) {
            selectedImg = signInfo.image_url_x3
        } else if (signInfo.other_image_url_x3.isNullOrEmpty().not()) {
            selectedImg = signInfo.other_image_url_x3
        }
        if (selectedImg == null) return
        adapter.itemClickListener?.onImageClick(selectedImg)
    }

    /**
     * Written as a ViewHolder extension so it can reach the holder's call-record views directly;
     * it runs on every bind.
     */
    private fun ParcelRouteViewHolder.bindCallRecords(itemView: View, data: RouteInfo) {
        val callRecordList = data.ticket_route_extra_value_list
        // Hiding and returning here keeps a recycled row from showing the previous parcel's
        // records.
        if (callRecordList.isNullOrEmpty()) {
            _include_call_record.visibility = View.GONE
            return
        }
        _include_call_record.visibility = View.VISIBLE
        // First record shows as phone followed by the duration text in parentheses, grey when
        // call_duration is positive and red otherwise.
        _call_record_first.apply {
            text = data.ticket_route_extra_value_list[0].phone +
                    String.format("(%s)", buildDurationText(data.ticket_route_extra_value_list[0], itemView))
            setTextColor(
                Color.parseColor(
                    if (data.ticket_route_extra_value_list[0].call_duration > 0) {
                        "#606266"
                    } else {
                        "#FF4A4A"
                    }
                )
            )
        }
        _call_record_first_time.text = data.ticket_route_extra_value_list[0].start_time
        _show_record.apply {
            // With three records, the first is shown above and records 1 and 2 go into the nested
            // list, which starts collapsed.
            if (data.ticket_route_extra_value_list.size > 1) {
                visibility = View.VISIBLE
                // Reset on every bind because the view may be recycled from an expanded row.
                isSelected = false
                _recycler_record_more.visibility = View.GONE
                text = itemView.context.getString(R.string.show_all)
                val recordAdapter = CallRecordAdapter()
                _recycler_record_more.adapter = recordAdapter
                recordAdapter.updateData(data.ticket_route_extra_value_list.subList(1, data.ticket_route_extra_value_list.size))
            } else {
                visibility = View.GONE
                _recycler_record_more.visibility = View.GONE
            }
            // Each click flips isSelected, swapping the label between show_all and pack_up and
            // showing or hiding the nested list.
            clickWithTrigger {
                isSelected = !isSelected
                text = itemView.context.getString(if (isSelected) R.string.pack_up else R.string.show_all)
                _recycler_record_more.visibility = if (isSelected) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. Starting it from the
     * application context rather than an Activity needs FLAG_ACTIVITY_NEW_TASK.
     */
    fun toCallPage(Phone_X:String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Phone_X}"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ExpressApplication.instance().startActivity(intent)
    }

    override fun getItemCount() = items.size

    /**
     * Every view property is set on both branches or on every bind, because rows are recycled
     * across positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = (holder as ParcelRouteViewHolder).itemView
        val context = holder.itemView.context
        val data = items[position]
        // routed_at is converted to a Long before formatting, so a value that cannot be converted
        // throws here.
        holder.tvTime.text = getStandardDate(data.routed_at.toLong())
        holder.tvMessage.text = data.message
        holder.tvMessage.setTextColor(
            if (position == 0) Color.BLACK else holder.itemView.context.resources.getColor(
                R.color.color_666
            )
        )
        holder.itemView.currentState.text = data.state_text
        holder.itemView.currentState.setTextColor(
            if (position == 0) Color.BLACK else holder.itemView.context.resources.getColor(
                R.color.color_666
            )
        )
        // Without a state, the icon comes from order_state: -3 and -2 have their own pairs and any
        // other value falls back to zhuyi.
        if (data.state == null) {
            val res = when (data.order_state) {
                -3 -> if (position == 0) R.drawable.icon_state_cancel else R.drawable.icon_state_cancel_no
                -2 -> if (position == 0) R.drawable.pickup else R.drawable.pickup_no
                else -> if (position == 0) R.drawable.zhuyi else R.drawable.zhuyi_no
            }
            holder.dotView.setImageResource(res)
        } else {
            // Each known state picks a pair of drawables, and position 0 takes the first of the
            // pair. Unlisted states use zhuyi/zhuyi_no.
            val res = when (data.state) {
                2 -> if (position == 0) R.drawable.litter_rang else R.drawable.litter_gray_rang
                5 -> if (position == 0) R.drawable.yiqianshou else R.drawable.yiqianshou_no
                1 -> if (position == 0) R.drawable.yilanshou else R.drawable.yilanshou_no
                3 -> if (position == 0) R.drawable.paisongzhong else R.drawable.paisongzhong_no
                7 -> if (position == 0) R.drawable.icon_state_return else R.drawable.icon_state_return_no
                9 -> if (position == 0) R.drawable.icon_state_cancel else R.drawable.icon_state_cancel_no
                else -> if (position == 0) R.drawable.zhuyi else R.drawable.zhuyi_no
            }
            holder.dotView.setImageResource(res)
        }
        holder.dotView.isVisible = true
        // Loads image_url, or other_image_url when image_url is empty, into signImg, and only for
        // the row at position 0.
        mSignInfo?.run {
            if (position == 0 && !(image_url.isNullOrEmpty() && other_image_url.isNullOrEmpty())) {
                val needLoadImg = if(image_url.isNullOrEmpty()) other_image_url else image_url
                Glide.with(holder.itemView.context).load(needLoadImg)
                    .into(holder.itemView.signImg)
            }
        }
        val selectedNoti = holder.itemView.not_received_status
        // Shown only when all four hold: position 0, first item's state is 5, fromQuery is true
        // and notReceivedMode is non-zero.
        selectedNoti.isVisible = (position == 0 &&
                (items.first()?.let { it.state == 5 } ?: false) && fromQuery && notReceivedMode!=0)
        if (selectedNoti.isVisible) {
            if (notReceivedMode == 2) {
                holder.itemView.not_received_status.setTextColor(Color.parseColor("#2A8EFA"))
                holder.itemView.not_received_status.
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.notreceived, 0, 0, 0)
            } else {
                holder.itemView.not_received_status.setTextColor(Color.parseColor("#A5A5A5"))
                holder.itemView.not_received_status.
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.notreceived_no, 0, 0, 0)
            }
        }
        // The listener is attached even while the badge is hidden; it reports pnoStr and the mode
        // current at click time.
        holder.itemView.not_received_status.clickWithTrigger {
            feedBackListener?.feedBack(pnoStr, notReceivedMode)
        }

        // Computed apart from the Glide load so rows other than position 0 hide an image left over
        // from recycling.
        holder.itemView.signImg.isVisible = mSignInfo?.run {
            position == 0 && (image_url.isNullOrEmpty() && other_image_url.isNullOrEmpty()).not()
        } ?: false
        // 判断是否有派件员电话
        val phoneList = arrayListOf<Pair<String, String>>()
        // With two staff phones and state 3, the labels become courier_parcel_query + ":1" and +
        // ":2"; a single phone gets the label with just the colon.
        when {
            data.staff_phones.isNullOrEmpty().not() -> {
                var tip =
                    (if (data.state==3)context.getString(R.string.courier_parcel_query) else context.getString(R.string.phone)) + ":"
                if (data.staff_phones!!.size > 1) {
                    (0..<data.staff_phones!!.size).toList().forEach {
                        phoneList.add(Pair("$tip${it + 1}", data.staff_phones!![it]))
                    }
                } else {
                    val singlePhoneNumber = data.staff_phones!![0]
                    phoneList.add(Pair(tip, singlePhoneNumber))
                }
            }
        }

        // States 1 and 3 use storePhone only for TH and LA, and site_manager_phone elsewhere;
        // every other state uses storePhone.
        val KaiTips = when {
            data.state in listOf(1, 3) -> {
                if (country in listOf("TH", "LA"))
                    context.getString(R.string.storePhone)
                else
                    context.getString(R.string.site_manager_phone)
            }
            else -> context.getString(R.string.storePhone)
        }

        // Two store phones give "label 1:" and "label 2:", a single one gives "label:", and a null
        // list adds nothing.
        val store_diff_phones = data.store_diff_phones ?: arrayListOf()
        if (store_diff_phones.isNullOrEmpty().not()) {
            if (store_diff_phones.size > 1) {
                (0..<store_diff_phones.size).toList().forEach {
                    phoneList.add(Pair("$KaiTips ${it + 1}:", store_diff_phones[it]))
                }
            } else {
                val singlePhoneNumber = store_diff_phones[0]
                phoneList.add(Pair("$KaiTips:", singlePhoneNumber))
            }
        }

        (holder.tagChoose.adapter as? BaseAdapter<Pair<String, String>>)?.updateData(phoneList)
        // The chip list collapses entirely when neither staff nor store phones exist.
        holder.tagChoose.visibility = if(phoneList.isEmpty())View.GONE else View.VISIBLE
        // The separator line is hidden only under the last row.
        holder.itemView.itemLine.isVisible = position != itemCount - 1
        holder.itemView.signImg.setOnClickListener { view -> onSignImageClick(this, view) }
        //呼录
        holder.bindCallRecords(itemView, data)
    }

    /**
     * Every row uses item_route; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ParcelRouteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_route, parent, false)
        )
    }

    fun setFeedBackListener(feedBackListener: FeedBackListener) {
        this.feedBackListener = feedBackListener
    }

    /**
     * Does not call notify, so the new mode and pno show only on the next bind.
     */
    fun setNotReceivedEnabled(i:Int,pnoStr:String){
        this.notReceivedMode = i
        this.pnoStr = pnoStr
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * Clears, then copies data into items and triggers a full rebind, so the row order comes from
     * the caller's list.
     */
    fun updateData(data: List<RouteInfo>,f:SignInfo?) {
        items.clear()
        this.items.addAll(data)
        this.mSignInfo = f
        notifyDataSetChanged()
    }

    /**
     * Inner so its click handling can read the adapter's items and itemClickListener.
     */
    inner class ParcelRouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        var dotView: ImageView = itemView.findViewById(R.id.dotView)
        var tagChoose: RecyclerView = itemView.findViewById(R.id.TagChoose)
        var _include_call_record: View = itemView.findViewById(R.id._include_call_record)
        var _call_record_first: TextView = itemView.findViewById(R.id._call_record_first)
        var _call_record_first_time: TextView = itemView.findViewById(R.id._call_record_first_time)
        var _show_record: TextView = itemView.findViewById(R.id._show_record)
        var _recycler_record_more: RecyclerView = itemView.findViewById(R.id._recycler_record_more)

        var not_received_status : TextView = itemView.findViewById(R.id.not_received_status)

        /**
         * Holds the outer adapter so a tapped number can go through toCallPage.
         */
        inner class PhoneAdapter(private val routeAdapter: CRouteAdapter, layoutResourceId: Int) :
            BaseAdapter<Pair<String, String>>(layoutResourceId) {

            private fun onPhoneClick(
                adapter: CRouteAdapter,
                data: Pair<String, String>,
                view: View,
            ) {
                adapter.toCallPage(data.second)
            }

            // Each chip shows the label from first and the number from second; tapping the number
            // opens the dialer with that number.
            override fun fillData(holder: BaseViewHolder2, position: Int, data: Pair<String, String>) {
                holder.findView<TextView>(R.id._tips).text = data.first
                holder.findView<TextView>(R.id._phone).apply {
                    text = data.second
                    setOnClickListener {
                        onPhoneClick(routeAdapter, data, it)
                    }
                }
            }

        }

        /**
         * Runs once per holder: the PhoneAdapter is created here and only its data is replaced in
         * onBindViewHolder.
         */
        init {
            tagChoose.adapter =
                PhoneAdapter(this@CRouteAdapter, R.layout.view_phone_layout)
            itemView.setOnClickListener {
                onRouteClick(this@CRouteAdapter, this@ParcelRouteViewHolder, itemView, it)
            }
        }

        private fun onRouteClick(
            adapter: CRouteAdapter,
            holder: ParcelRouteViewHolder,
            itemView: View,
            view: View,
        ) {
            // Clicks that land while the row is being removed or re-laid-out have no valid
            // position and are ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            val data = adapter.items[holder.adapterPosition]
            adapter.itemClickListener?.onItemClick(data, itemView)
        }

    }

    /**
     * onItemClick gets the clicked row's RouteInfo; onImageClick gets the chosen sign-image URL.
     */
    interface ItemClickListener {
        fun onItemClick(data: RouteInfo, view: View?)
        fun onImageClick(imgUrl: String)
    }

    /**
     * Receives the pno string and mode set through setNotReceivedEnabled.
     */
    interface FeedBackListener{
        fun feedBack(pno:String,state:Int)
    }
}
