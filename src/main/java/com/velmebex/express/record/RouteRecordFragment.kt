/*
 * Shows a parcel's route entries in a RecyclerView through CRouteAdapter, and opens tapped route
 * images full screen. Callers push data in with getRouteData. onViewPrepared sets the image
 * loader, attaches the adapter and registers the click listener. The adapter belongs to the
 * fragment rather than the view, so onDestroyView detaches it from the RecyclerView.
 */
package com.velmebex.express.record

import android.content.Intent
import android.os.Bundle
import android.view.View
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

@AndroidEntryPoint
class RouteRecordFragment : ComponentFragmentBase() {




    override fun getLayoutRes(): Int = R.layout.fragment_route

    /**
     * Sets GlideImageLoader as the loader on the ImagePicker instance returned by getInstance.
     */
    private fun initImagePicker() {
        //图片选择器
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.let {
            it.setImageLoader(GlideImageLoader()) //设置图片加载器
        }

    }

    /**
     * The adapter is created once per fragment instance, so getRouteData can be called before the
     * view exists or after it has been recreated.
     */
    val mAdapter = CRouteAdapter("PH")
    fun getRouteData(arrayList: ArrayList<RouteInfo>, signInfo: SignInfo?) = mAdapter.updateData(arrayList, signInfo)

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        initImagePicker()
        requireView().findViewById<RecyclerView>(R.id.routeRecycler).adapter = mAdapter
        mAdapter.setOnItemClickListener(object :CRouteAdapter.ItemClickListener{
            override fun onItemClick(item: RouteInfo, view: View?) {
            }

            // Wraps the single URL in a one-item ImageItem list and opens ImageDisplayActivity
            // with request code 1003.
            override fun onImageClick(imageUrl: String) {
                startActivityForResult(Intent(_mActivity, ImageDisplayActivity::class.java).apply {
                    val imageList = ArrayList<ImageItem>()
                    val imageItem = ImageItem().apply { path=imageUrl }
                    imageList.add(imageItem)
                    putExtra("extra_image_items", imageList)
                    putExtra("extra_from_items", true)
                    putExtra("isDisplay", true)
                }, 1003)
            }

        })
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so its link to the destroyed RecyclerView is cleared
        // before super.onDestroyView runs.
        view?.findViewById<RecyclerView>(R.id.routeRecycler)?.adapter = null
        super.onDestroyView()
    }

}
