/*
 * Shows one SuggestionItem taken from detail. onViewPrepared wires the back button and the
 * horizontal layout managers and installs the image loader. It then fills the time, type and
 * content, plus a disabled reply field, and builds one image adapter for the suggestion's images
 * and one for the reply's. Tapping an image starts ImageDisplayActivity with that adapter's whole
 * list and the tapped position. detail must be assigned before the view is prepared, because it is
 * read only there.
 */
package com.velmebex.express.suggestion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.ImageDisplayActivity
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.image.GlideImageLoader
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import com.lzy.imagepicker.bean.ImageItem
import dagger.hilt.android.AndroidEntryPoint
import com.lzy.imagepicker.ImagePicker

@AndroidEntryPoint
class SuggestionDetailFragment : Hilt_SuggestionDetailFragment() {

    /**
     * When this is null at onViewPrepared, no text is filled and neither adapter is created.
     */
    var detail: SuggestionItem? = null
    /**
     * Both adapters are assigned only while applying detail, so touching them when detail was null
     * throws.
     */
    private lateinit var mSuggestionAdapter: ImageRecyclerAdapter
    private lateinit var mReplyAdapter: ImageRecyclerAdapter

    /**
     * A null img list hides both the image row and its textView13 label. An empty non-null list
     * keeps them visible with no images.
     */
    private fun loadSuggestionData(it: SuggestionItem)
    {
        mSuggestionAdapter = ImageRecyclerAdapter()
            //设置adapter
            requireView().findViewById<RecyclerView>(R.id.imageListView).adapter = mSuggestionAdapter
            val imageList = ArrayList<EvaluateImage>()
            if(it.img != null)
            {
                for (item in it.img!!)
                {
                    // Each URL string is passed twice, once parsed as a Uri and once as plain
                    // text.
                    var imageEvaluate = EvaluateImage(Uri.parse(item), null, item)
                    imageList.add(imageEvaluate)
                }
                mSuggestionAdapter.displayImage(imageList)
            }
            else
            {
                requireView().findViewById<RecyclerView>(R.id.imageListView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textView13).visibility = View.GONE
            }


            //设置监听
            mSuggestionAdapter.setOnclickListener(object : ImageRecyclerAdapter.OnClickListener {
                // Does nothing, since this screen never adds photos.
                override fun toChoosePhoto() {

                }

                // Images without a fileUri are ignored. Otherwise the whole adapter list goes to
                // the viewer so it can page, and position picks the start: tapping the third of
                // five images sends five paths and position 2.
                override fun toDisplayBigImage(position: Int, imageItem: EvaluateImage) {
                    if (imageItem.fileUri == null) {
                        return
                    }
                    val intent =
                        Intent(ExpressApplication.instance().applicationContext, ImageDisplayActivity::class.java)
                    val imageItems: ArrayList<ImageItem> = ArrayList<ImageItem>()
                    for (image in mSuggestionAdapter.getImageList()) {
                        val imageItem = ImageItem()
                        // Uses the full uri string when present, otherwise image_url_key.
                        imageItem.path = image.fileUri?.toString() ?: image.image_url_key
                        imageItems.add(imageItem)
                    }
                    // The viewer receives the list, the start index and two display flags under
                    // these string keys.
                    intent.putExtra("extra_image_items", imageItems)
                    intent.putExtra("selected_image_position", position)
                    intent.putExtra("extra_from_items", true)
                    intent.putExtra("isDisplay", true)
                    startActivity(intent)
                }

            })


    }

    /**
     * Works like loadSuggestionData but for reply_img. A null list hides only the reply row; no
     * label is hidden.
     */
    private fun setReplyAdapter(it: SuggestionItem)
    {
        mReplyAdapter = ImageRecyclerAdapter()
        //设置adapter
        requireView().findViewById<RecyclerView>(R.id.v_fragment_suggestion_detail_reply_rv).adapter = mReplyAdapter
        val imageList = ArrayList<EvaluateImage>()
        if(it.reply_img != null)
        {
            for (item in it.reply_img!!)
            {
                var imageEvaluate = EvaluateImage(Uri.parse(item), null, item)
                imageList.add(imageEvaluate)
            }
            mReplyAdapter.displayImage(imageList)
        }
        else
        {
            requireView().findViewById<RecyclerView>(R.id.v_fragment_suggestion_detail_reply_rv).visibility = View.GONE
        }


        //设置监听
        mReplyAdapter.setOnclickListener(object : ImageRecyclerAdapter.OnClickListener {
            override fun toChoosePhoto() {

            }

            override fun toDisplayBigImage(position: Int, imageItem: EvaluateImage) {
                // Unlike the suggestion list, an image is skipped only when both fileUri and
                // image_url_key are null.
                if (imageItem.fileUri == null && imageItem.image_url_key == null) {
                    return
                }
                val intent =
                    Intent(ExpressApplication.instance().applicationContext, ImageDisplayActivity::class.java)
                val imageItems: ArrayList<ImageItem> = ArrayList<ImageItem>()
                for (image in mReplyAdapter.getImageList()) {
                    val imageItem = ImageItem()
                    imageItem.path = image.fileUri?.toString() ?: image.image_url_key
                    imageItems.add(imageItem)
                }
                intent.putExtra("extra_image_items", imageItems)
                intent.putExtra("selected_image_position", position)
                intent.putExtra("extra_from_items", true)
                intent.putExtra("isDisplay", true)
                startActivity(intent)
            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_suggestion_detail
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Layout managers are set before detail is applied, so both lists already have one when the
     * helpers attach adapters.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener {
            pop()
        }
        requireView().findViewById<RecyclerView>(R.id.imageListView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.v_fragment_suggestion_detail_reply_rv).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        //图片加载器
        ImagePicker.getInstance().imageLoader = GlideImageLoader()

        detail?.run {
            requireView().findViewById<TextView>(R.id._time).text = create_time
            requireView().findViewById<TextView>(R.id._type).text = type_info
            requireView().findViewById<TextView>(R.id._content).text = content
            requireView().findViewById<EditText>(R.id.editText).setText(reply)
            // Disabling the EditText after setting the reply makes the reply read-only.
            requireView().findViewById<EditText>(R.id.editText).isEnabled = false
            // Both helpers call requireView(), so they may run only once the view exists, as it
            // does here.
            loadSuggestionData(this)
            setReplyAdapter(this)
        }
    }




}
