/*
 * Shows a parcel's route history in a vertical RecyclerView and opens an image viewer when a route
 * image is tapped. Route entries and optional sign info are pushed in from outside through
 * getRouteData, which hands them straight to the adapter. When the view is ready, the fragment
 * sets up the image loader, layout manager, adapter and click listener. When the view is
 * destroyed, it detaches the adapter so the adapter, which lives as long as the fragment, stops
 * referencing the old view hierarchy.
 */
package com.velmebex.enterpriseuser.record

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.ImageDisplayActivity
import com.velmebex.express.image.GlideImageLoader
import com.velmebex.express.parcel.query.adapter.CRouteAdapter
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.express.ph.R
import com.lzy.imagepicker.bean.ImageItem
import dagger.hilt.android.AndroidEntryPoint
import com.lzy.imagepicker.ImagePicker

/**
 * 路由fragment
 */
@AndroidEntryPoint
class RouteFragment : Hilt_RouteFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_route
    /**
     * Created together with the fragment rather than with its view, so the same instance is
     * reattached each time the view is recreated.
     */
    private val mAdapter: CRouteAdapter = CRouteAdapter("PH", false)

    fun getRouteData(arrayList: ArrayList<RouteInfo>, info: SignInfo?) {
        mAdapter.updateData(arrayList,info)
    }

    private fun initImagePicker() {
            ImagePicker.getInstance().imageLoader = GlideImageLoader()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Sets a process-wide loader on the ImagePicker singleton, which every later user of
        // that config shares.
        initImagePicker()
        requireView().findViewById<RecyclerView>(R.id.routeRecycler)
            .layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.routeRecycler)
            .adapter = mAdapter
        mAdapter.setOnItemClickListener(object : CRouteAdapter.ItemClickListener{
            override fun onItemClick(item: RouteInfo, view: View?) {

            }

            override fun onImageClick(imageUrl: String) {
                // Wraps the single tapped URL in a one-item ImageItem list, the form the viewer
                // expects in "extra_image_items". The request code 1003 identifies this launch in
                // any result callback.
                val intent = Intent(_mActivity,ImageDisplayActivity::class.java)
                val imageList = ArrayList<ImageItem>()
                val image = ImageItem()
                image.path = imageUrl
                imageList.add(image)
                intent.putExtra("extra_image_items",imageList)
                intent.putExtra("extra_from_items",true)
                intent.putExtra("isDisplay",true)
                startActivityForResult(intent,1003)
            }

        })

    }

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.routeRecycler)?.adapter = null
        super.onDestroyView()
    }
}
