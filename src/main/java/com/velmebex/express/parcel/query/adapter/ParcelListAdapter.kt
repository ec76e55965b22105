/*
 * Shows parcel query results in a RecyclerView. Each parcel that has route entries gets its own
 * card with a nested CRouteAdapter, and all parcels without routes share one trailing text row.
 * updateData splits the input into two lists, and getItemCount and getItemViewType read that
 * split, so any position past the routed list maps to the shared row. On each card, a fold toggle
 * flips the parcel's selected flag, which decides between the full route list and only the first
 * entry, and whether the route/image tabs show. Route feedback is passed on to the constructor
 * callback, and the signature image tab needs a logged-in user.
 */
package com.velmebex.express.parcel.query.adapter

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.image.ImageDisplayActivity
import com.velmebex.express.parcel.query.api.InquireReturnData
import com.velmebex.express.utils.setDefCopyAfter
import com.velmebex.express.utils.getParentActivity
import com.velmebex.widget.copytext.CopyTextView
import com.lzy.imagepicker.bean.ImageItem
import dagger.hilt.android.EntryPointAccessors
import com.velmebex.express.ph.R
import org.jetbrains.anko.alert
import app.ids.CacheApiEntryPoint

/**
 * country is passed to every nested CRouteAdapter, and block receives the pno and state that any
 * card's route feedback listener reports.
 */
@SuppressLint("SetTextI18n")
class ParcelListAdapter(val context: Context, private val country: String, private val block: (pno: String, status: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Parcels with at least one route entry, one card each, kept in input order.
	 */
	private val parcelInfoList = ArrayList<InquireReturnData>()

	/**
	 * Parcels whose routes are null or empty, all listed together in a single row.
	 */
	private val noRouteInfoList = ArrayList<InquireReturnData>()

	private var userCacheService = EntryPointAccessors.fromApplication(
		ExpressApplication.instance(),
		CacheApiEntryPoint::class.java
	).userCacheService()

	/**
	 * Example: 3 routed parcels and 2 without routes give 4 items; with no unrouted parcels the
	 * count is 3 and there is no trailing row.
	 */
	override fun getItemCount() = parcelInfoList.size + if (noRouteInfoList.size > 0) 1 else 0

	/**
	 * With 3 routed parcels, positions 0 to 2 are TYPE_NORMAL and position 3 is TYPE_NOT_EXIST.
	 */
	override fun getItemViewType(position: Int) =
		(if (position >= parcelInfoList.size) ItemType.TYPE_NOT_EXIST else ItemType.TYPE_NORMAL).ordinal

	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is RouteViewHolder -> {
				val data: InquireReturnData = parcelInfoList[position]
				holder.itemView.findViewById<TextView>(R.id.srcCity).text = data.src_province_name
				holder.itemView.findViewById<TextView>(R.id.dstCity).text = data.dst_province_name
				if (data.insured || data.freight_insure_enabled || data.opd_insure_enabled) {
					holder.itemView.findViewById<LinearLayout>(R.id.layout_link).visibility = View.GONE
				} else {
					holder.itemView.findViewById<LinearLayout>(R.id.layout_link).visibility = View.GONE
				}
				holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).isSelected = data.selected
				holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).visibility = if(data.parcel_routes.isNullOrEmpty()) View.GONE else View.VISIBLE
				holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).text = context.getString(if (data.selected) R.string.foldRoutes else R.string.unFoldRoutes)
				holder.parcelRouteAdapter.setNotReceivedEnabled(data.signed_not_received_enabled,data.pno)
				// A fresh listener is set on every bind, so feedback from the route list reaches
				// block with the pno and state that the route adapter supplies.
				holder.parcelRouteAdapter.setFeedBackListener(object : CRouteAdapter.FeedBackListener{
					override fun feedBack(pno: String, state: Int) {
						block(pno,state)
					}
				})


				if(data.parcel_routes.isNullOrEmpty()){
					holder.parcelRouteAdapter.updateData(emptyList(),null)
				}else{
					// selected means expanded, so a folded card with 5 routes shows only routes[0]
					// and an expanded one shows all 5.
					holder.parcelRouteAdapter.updateData(if (data.selected) data.parcel_routes else data.parcel_routes.subList(0, 1),null)
				}




				holder.itemView.findViewById<RadioGroup>(R.id.rgChange).visibility = if (data.selected) View.VISIBLE else View.GONE

				// The click flips selected on the shared data object, so the state survives
				// rebinding; the views are updated in place without notifying the adapter.
				holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).setOnClickListener {
					data.selected = !data.selected
					holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).isSelected = data.selected
					holder.parcelRouteAdapter.updateData(if (data.selected) data.parcel_routes else {
						if (!data.parcel_routes.isNullOrEmpty()) data.parcel_routes.subList(0, 1) else emptyList()
					},null)
					holder.itemView.findViewById<RadioGroup>(R.id.rgChange).visibility = if (data.selected) View.VISIBLE else View.GONE
					holder.itemView.findViewById<TextView>(R.id.foldRouteRecycler).text = context.getString(if (data.selected) R.string.foldRoutes else R.string.unFoldRoutes)
				}
				holder.itemView.findViewById<Group>(R.id.routeListViews).visibility = View.VISIBLE
				// The image tab is offered only when state equals 5 and sign_info has a non-empty
				// image_url.
				holder.itemView.findViewById<RadioButton>(R.id.rbtImage).visibility = if (data.state == 5 && !data.sign_info?.image_url.isNullOrEmpty()) View.VISIBLE else View.GONE
				holder.itemView.findViewById<CopyTextView>(R.id.pnoText).text = data.pno_display
				holder.itemView.findViewById<CopyTextView>(R.id.pnoText).setDefCopyAfter(data.pno_display)
				holder.itemView.findViewById<TextView>(R.id.pnoState).text = data.state_text
				// The listener is set before performClick, so checking the route tab on each bind
				// runs it and resets the card to the route view, hiding the sign record.
				holder.itemView.findViewById<RadioGroup>(R.id.rgChange).setOnCheckedChangeListener { _, checkId ->
					holder.itemView.findViewById<Group>(R.id.signRecord).visibility = if (checkId == R.id.rbtImage) View.VISIBLE else View.GONE
					holder.itemView.findViewById<Group>(R.id.routeListViews).visibility = if (checkId == R.id.rbtRoute) View.VISIBLE else View.GONE
				}
				holder.itemView.findViewById<RadioButton>(R.id.rbtRoute).performClick()
				holder.itemView.findViewById<RadioButton>(R.id.rbtImage).setOnClickListener {
					// Without a logged-in user, the tab falls back to routes and a login prompt
					// opens; dialog is a var assigned from the builder so the button lambdas can
					// dismiss it later.
					if(!userCacheService.hasLoginUser()){
						holder.itemView.findViewById<RadioButton>(R.id.rbtRoute).isChecked = true
						var dialog: DialogInterface? = null
						dialog = context.alert {
							val view = LayoutInflater.from(context).inflate(R.layout.hint_onebtn,null)
							view.findViewById<TextView>(R.id.tvHint).text = view.context.getString(R.string.unLoginHint)
							view.findViewById<TextView>(R.id.tvCancel).text = view.resources.getString(R.string.cancel)
							view.findViewById<TextView>(R.id.tvConfirm).text = view.context.getString(R.string.gotoLogin)
							view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog?.dismiss() }
							view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
								// makeRestartActivityTask starts the named component as the root
								// of a cleared task, with the fragment class name passed as an
								// extra.
								val intent = Intent.makeRestartActivityTask(ComponentName(view.context,"com.beldalio.express.launcher.index.LoginActivity"))
								intent.putExtra("fragment_class_name","com.beldalio.express.launcher.index.AppIndexFragment")
								view.context.startActivity(intent)
								dialog?.dismiss()
							}
							customView = view
						}.show()
					}else{
						holder.itemView.findViewById<RadioButton>(R.id.rbtImage).isChecked = true
					}
				}

				holder.itemView.findViewById<ConstraintLayout>(R.id.returnDataView).visibility = View.VISIBLE
				data.sign_info?.let {
					holder.itemView.findViewById<TextView>(R.id.signerName).text = "${it.signer_content}(${it.signer_category_text})"
					val url = it.image_url
					// An empty or null url hides the image view, but the Glide load call is still
					// made.
					holder.itemView.findViewById<ImageView>(R.id.signerImage).visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
					Glide.with(holder.itemView.context).load(url).into(holder.itemView.findViewById<ImageView>(R.id.signerImage))
					holder.itemView.findViewById<ImageView>(R.id.signerImage).setOnClickListener {
						// The x3 url is read at click time, and a missing or empty value makes the
						// click do nothing.
						val x3Url = data.sign_info!!.image_url_x3
						if (x3Url.isNullOrEmpty()) return@setOnClickListener
						// The viewer opens only if an activity can be found from the context; it
						// gets a one-item list holding the x3 url.
						context.getParentActivity()?.let { activity ->
							val intent = Intent(context, ImageDisplayActivity::class.java)
							val list = ArrayList<ImageItem>()
							list.add(ImageItem().also { imageItem ->
								imageItem.path = data.sign_info!!.image_url_x3
							})
							intent.putExtra("extra_image_items", list)
							intent.putExtra("extra_from_items", true)
							intent.putExtra("isDisplay", true)
							activity.startActivityForResult(intent, 1003)
						}
					}
				}

			}
			is NotFoundViewHolder -> {
				(holder.itemView as TextView).text = noRouteInfoList.joinToString (", "){it.pno} + " " + context.getString(R.string.notFound) +" "
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Dispatches on the ItemType ordinal that getItemViewType returns.
		return if (viewType == ItemType.TYPE_NORMAL.ordinal) {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_parcel_list_item, parent, false)
			RouteViewHolder(view)
		} else {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_parcel_not_exist_list, parent, false)
			NotFoundViewHolder(view)
		}
	}

	/**
	 * Example: input A (routes), B (no routes), C (routes) gives parcelInfoList [A, C] and
	 * noRouteInfoList [B], so there are 3 items.
	 */
	fun updateData(parcelInfoList: List<InquireReturnData>) {
		this.parcelInfoList.clear()
		this.noRouteInfoList.clear()
		this.parcelInfoList.addAll(parcelInfoList.filter { !it.parcel_routes.isNullOrEmpty() })
		this.noRouteInfoList.addAll(parcelInfoList.filter { it.parcel_routes.isNullOrEmpty() })
		// A lone routed parcel opens expanded; with two or more, each parcel keeps the selected
		// value it already carries.
		if (this.parcelInfoList.size == 1) {
			this.parcelInfoList[0].selected = true
		}
		// A full refresh is used because both backing lists are replaced.
		notifyDataSetChanged()
	}

	enum class ItemType {
		TYPE_NORMAL,
		TYPE_NOT_EXIST
	}

	/**
	 * Each holder owns one CRouteAdapter, which is attached to its inner RecyclerView once at
	 * creation and refilled with updateData on every bind.
	 */
	inner class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var parcelRouteAdapter = CRouteAdapter(country, true)

		init {
			itemView.findViewById<RecyclerView>(R.id.returnView).adapter = parcelRouteAdapter
		}
	}

	inner class NotFoundViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
