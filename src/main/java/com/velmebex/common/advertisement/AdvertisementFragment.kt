package com.velmebex.common.advertisement

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velmebex.common.R
import com.velmebex.express.scheme.api.SchemeService
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The advertisement image (the one given as [KEY_IMAGE], else the open-screen image saved from the
 * home page); tapping it opens its link through the scheme service, "skip" closes the page.
 */
@AndroidEntryPoint
class AdvertisementFragment : InjectableShellFragment() {

    companion object {
        const val KEY_IMAGE = "ad_image_url"
        const val KEY_LINK = "ad_link"
    }

    @Inject
    lateinit var schemeService: SchemeService

    override fun getLayoutRes(): Int = R.layout.fragment_advertisement

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        val image = arguments?.getString(KEY_IMAGE) ?: SchemeFromUtil(_mActivity).screenUrl
        val link = arguments?.getString(KEY_LINK)
        val imageView = root.findViewById<ImageView>(R.id.advertisementImage)
        if (!image.isNullOrEmpty()) Glide.with(this).load(image).into(imageView)
        imageView.clickWithTrigger {
            if (!link.isNullOrEmpty()) {
                schemeService.process(Uri.parse(link))
                _mActivity.finish()
            }
        }
        root.findViewById<View>(R.id.advertisementSkip).clickWithTrigger { _mActivity.finish() }
    }
}
