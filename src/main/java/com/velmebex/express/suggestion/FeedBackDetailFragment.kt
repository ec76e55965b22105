/*
 * Shows one submitted suggestion or complaint, passed in through the fragment arguments, and lets
 * the user mark a replied item as resolved or unresolved. onViewPrepared reads the arguments, then
 * listener wires the clicks and observers, and addData fills the screen. addData branches on
 * reply_status into addReplyContent and addResult. A resolve tap sends a ResolveBody through
 * SuggestionViewModel; on success the chosen status is written into the shared detail object and
 * addData redraws the screen from it. On an unresolved result, the contact link may go through
 * CallCenterViewModel, whose redirect result opens a web page.
 */
package com.velmebex.express.suggestion

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import com.velmebex.common.CallCenterViewModel
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.express.image.GlideImageLoader
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.lzy.imagepicker.ImagePicker
import org.jetbrains.anko.support.v4.startActivity
import javax.inject.Inject

@AndroidEntryPoint
class FeedBackDetailFragment : Hilt_FeedBackDetailFragment() {

    /**
     * Scoped to this fragment by viewModels(), so its suggestResolve stream is observed in
     * listener and fed by the radio-button taps.
     */
    private val mViewModel: SuggestionViewModel by viewModels()
    /**
     * Also fragment-scoped; only the flag 1 contact link calls getRedirect on it, and listener
     * turns the result into a web page.
     */
    private val mCallCenterViewModel: CallCenterViewModel by viewModels()

    /**
     * Set once from the arguments. It is then mutated in place when a resolve request succeeds, so
     * later redraws show the new reply_status.
     */
    var detail: SuggestionItem? = null
    /**
     * Remembers the status sent with the last resolve request (2 or 3), so the success observer
     * can write the same value back into detail.
     */
    private var resolveStatus = 0
    /**
     * Only "1" selects the suggestion layout; an empty or any other value, including a missing
     * argument, falls to the complaint layout.
     */
    var questionType: String? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_feedback_detail_layout
    }

    private lateinit var mSuggestionAdapter: ImageRecyclerAdapter
    private lateinit var mReplyAdapter: ImageRecyclerAdapter

    @SuppressLint("SetTextI18n")
    override fun onViewPrepared(view: View?, b: Bundle?) {

        // With no arguments, detail stays null and addData draws nothing from an item.
        arguments?.run {
            detail = getSerializable(DETAIL) as? SuggestionItem
            questionType = getString(QUESTION_TYPE, "") ?: ""
        }

        // listener runs before addData because both use requireView, and the observers must exist
        // before any resolve request can finish.
        listener()
        addData(detail)
    }

    /**
     * Hilt injects this field before the view is prepared; addResult uses it when the phone span
     * is tapped.
     */
    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    /**
     * Redraws every field from item and is called again after each successful resolve. A null item
     * leaves the view as it is, apart from the image loader set on the next line.
     */
    private fun addData(item: SuggestionItem?) {
        // Sets the loader on the shared ImagePicker singleton again on each call.
        ImagePicker.getInstance().setImageLoader(GlideImageLoader())
        item?.let { it ->
            if (questionType == "1") {
                requireView().findViewById<TextView>(R.id._feedback_type).text =
                    resources.getString(R.string.you_suggestion)
                requireView().findViewById<TextView>(R.id._pno_txt).visibility = View.GONE

            } else {
                requireView().findViewById<TextView>(R.id._feedback_type).text =
                    resources.getString(R.string.you_complaint)
                // TextUtils.isEmpty treats null and "" alike, so the parcel line is hidden when
                // pno is absent, even though its text is still set below.
                requireView().findViewById<TextView>(R.id._pno_txt).visibility =
                    if (TextUtils.isEmpty(it.pno)) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id._pno_txt).text =
                    resources.getString(R.string.parcelNo) + it.pno
            }

            //_feedback_status
            requireView().findViewById<TextView>(R.id._feedback_status).text = it.reply_status_name
            //问题类型
            requireView().findViewById<TextView>(R.id._question_type_txt).text =
                resources.getString(R.string.problem_type) + ":" + it.type_info
            //问题描述
            requireView().findViewById<TextView>(R.id._question_detail_txt).text =
                resources.getString(R.string.detail_describe) + ":" + it.content
            //提交时间
            requireView().findViewById<TextView>(R.id._question_time).text = it.create_time
            //问题图片
            if (!it.img.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id._question_photo).text =
                    resources.getString(R.string.picture)
                requireView().findViewById<RecyclerView>(R.id.imageListView).visibility =
                    View.VISIBLE
                // A new adapter is made on every redraw and is only created when images exist, so
                // mSuggestionAdapter must not be read on the no-image path.
                mSuggestionAdapter = ImageRecyclerAdapter()
                requireView().findViewById<RecyclerView>(R.id.imageListView).apply {
                    adapter = mSuggestionAdapter
                }
                val newList = arrayListOf<EvaluateImage>()
                for (uri in it.img) {
                    // Each string is used both as the parsed Uri and as the raw third argument to
                    // EvaluateImage.
                    newList.add(EvaluateImage(Uri.parse(uri), null, uri))
                }
                mSuggestionAdapter.displayImage(newList)
            } else {
                // The resource text and the literal "(%s)" are joined first, then no_photo fills
                // the placeholder; for example, "Picture" becomes "Picture(No photo)".
                requireView().findViewById<TextView>(R.id._question_photo).text = String.format(
                    resources.getString(R.string.picture) + "(%s)",
                    resources.getString(R.string.no_photo)
                )
                requireView().findViewById<RecyclerView>(R.id.imageListView).visibility = View.GONE
            }

            //处理状态 0待回复，1待评价，2已解决，3未解决
            when (it.reply_status) {
                "0" -> {
                    requireView().findViewById<Group>(R.id._group_reply).visibility = View.GONE
                    requireView().findViewById<View>(R.id._include_resolve_judge).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._include_resolve_result).visibility =
                        View.VISIBLE
                    addResult(3)
                }
                "1" -> {
                    requireView().findViewById<Group>(R.id._group_reply).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id._include_resolve_judge).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id._include_resolve_result).visibility =
                        View.GONE
                    addReplyContent(it)
                }
                "2" -> {
                    requireView().findViewById<Group>(R.id._group_reply).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id._include_resolve_judge).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._include_resolve_result).visibility =
                        View.VISIBLE
                    addReplyContent(it)
                    addResult(1)
                }
                "3" -> {
                    requireView().findViewById<Group>(R.id._group_reply).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id._include_resolve_judge).visibility =
                        View.VISIBLE
                    // Here the judge block and the result block are both visible, so the user can
                    // still switch to resolved.
                    requireView().findViewById<View>(R.id._include_resolve_result).visibility =
                        View.VISIBLE
                    addReplyContent(it)
                    addResult(2)
                }
            }
        }

    }

    /**
     * Fills the reply block; it is only called for statuses that show _group_reply.
     */
    private fun addReplyContent(item: SuggestionItem) {
        requireView().findViewById<TextView>(R.id._reply_content).text = item.reply
        // Null and empty reply_time both end up as an empty string.
        requireView().findViewById<TextView>(R.id._reply_time).text = if (!TextUtils.isEmpty(item.reply_time)) {
            item.reply_time
        } else {
            ""
        }
        if (!item.reply_img.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.imageListView_2).visibility = View.VISIBLE
            // Like mSuggestionAdapter, this adapter is made only when reply images exist, and is
            // replaced on each call.
            mReplyAdapter = ImageRecyclerAdapter()
            requireView().findViewById<RecyclerView>(R.id.imageListView_2).apply {
                adapter = mReplyAdapter
            }
            val newList = arrayListOf<EvaluateImage>()
            for (uri in item.reply_img) {
                newList.add(EvaluateImage(Uri.parse(uri), null, uri))
            }
            mReplyAdapter.displayImage(newList)
        } else {
            requireView().findViewById<RecyclerView>(R.id.imageListView_2).visibility = View.GONE
        }
    }

    /**
     * Its flag picks how the customer-service link in addResult behaves, and FCOMM gives the web
     * address for flags 2 and 4.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /**
     * Switches among the three result views. Case 1 shows thanks, case 2 shows the unresolved
     * block with call and contact links, and case 3 shows the waiting text. Any other value
     * changes nothing.
     */
    private fun addResult(resultType: Int) {
        if (resultType == 1) {
            requireView().findViewById<TextView>(R.id._thank_select_flash).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id._group_unresolved).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._wait_resolve_problem).visibility = View.GONE
        } else if (resultType == 2) {
            requireView().findViewById<TextView>(R.id._thank_select_flash).visibility = View.GONE
            requireView().findViewById<Group>(R.id._group_unresolved).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id._wait_resolve_problem).visibility = View.GONE
            // Checks the unresolved radio so the stored status shows when the screen opens or
            // redraws.
            requireView().findViewById<AppCompatRadioButton>(R.id._unresolved).isChecked = true
            // The number is appended after the resource text, so it sits at the end. For example,
            // a 5-character prefix puts the 12-character number at 5 to 17, which is the range the
            // span covers.
            val canCallPhoneTxt = String.format(
                resources.getString(R.string.can_call_phone) + "%s",
                "02-5550-0100"
            )
            requireView().findViewById<TextView>(R.id._can_call_phone).apply {
                val span = SpannableString(canCallPhoneTxt).apply {
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Passes the same literal number to the call dialog that the span text
                            // shows.
                            fcpForeignApi.toCallPhoneDialog(_mActivity, "02-5550-0100")
                            // The alpha byte 00 makes this background colour fully transparent.
                            widget.setBackgroundColor(Color.parseColor("#00ffffff"))
                        }

                        //SPAN样式
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = this@FeedBackDetailFragment.resources.getColor(R.color.color_1989FA)
                        }
                    }
                    // indexOf returns the first match, so the span covers the appended number
                    // unless the prefix text already contains the same characters.
                    setSpan(
                        clickableSpan,
                        canCallPhoneTxt.indexOf("02-5550-0100"),
                        canCallPhoneTxt.indexOf("02-5550-0100") + "02-5550-0100".length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // Without LinkMovementMethod a ClickableSpan draws but gets no taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = span
            }

            //contact
            if (visibilitySwitch.flag == 1 || visibilitySwitch.flag == 2 || visibilitySwitch.flag == 4) {
                val mSpannableText = resources.getString(R.string.callCentre)
                val orContactCustomerService = String.format(
                    resources.getString(R.string.or_contact_customer_service) + "%s",
                    mSpannableText
                )
                val mClickSpanStr1 = requireView().findViewById<TextView>(R.id._or_contact_customer_service)
                val spannableString = SpannableString(orContactCustomerService)
                val clickableSpan1 = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The flag is read again at tap time, not taken from when the span was
                        // built. Each branch only acts when SchemeFromUtil gives a non-empty
                        // callCenterPh.
                        val flag = visibilitySwitch.flag
                        if (flag == 1) {
                            if (!TextUtils.isEmpty(
                                    SchemeFromUtil(ExpressApplication.instance()).callCenterPh
                                )
                            ) {
                                // This starts an async request; the page to open is chosen later
                                // by the getRedirect observer in listener.
                                mCallCenterViewModel.getRedirect(
                                    SchemeFromUtil(ExpressApplication.instance()).callCenterPh ?: ""
                                )
                            }
                        } else if (flag == 2) {
                            if (!TextUtils.isEmpty(
                                    SchemeFromUtil(ExpressApplication.instance()).callCenterPh
                                )
                            ) {
                                // Flags 2 and 4 open the same FCOMM page directly. callCenterPh is
                                // only checked for being non-empty and is not passed on.
                                startActivity<FlashWebActivity>(
                                    FlashWebActivity.WEB_PARAM_URL to visibilitySwitch.FCOMM
                                )
                            }
                        } else if (flag == 4) {
                            if (!TextUtils.isEmpty(
                                    SchemeFromUtil(ExpressApplication.instance()).callCenterPh
                                )
                            ) {
                                startActivity<FlashWebActivity>(
                                    FlashWebActivity.WEB_PARAM_URL to visibilitySwitch.FCOMM
                                )
                            }
                        }
                    }

                    //SPAN样式
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        //此处设置字体颜色
                        ds.color = resources.getColor(R.color.color_1989FA)
                    }
                }
                // Same first-match rule as the phone span: the highlighted range is where
                // callCentre text first occurs in the joined string.
                spannableString.setSpan(
                    clickableSpan1,
                    orContactCustomerService.indexOf(mSpannableText),
                    orContactCustomerService.indexOf(mSpannableText) + mSpannableText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                requireView().findViewById<TextView>(R.id._or_contact_customer_service).movementMethod =
                    LinkMovementMethod.getInstance()
                mClickSpanStr1.text = spannableString
            } else {
                requireView().findViewById<TextView>(R.id._or_contact_customer_service).text = ""
            }

        } else if (resultType == 3) {
            requireView().findViewById<TextView>(R.id._thank_select_flash).visibility = View.GONE
            requireView().findViewById<Group>(R.id._group_unresolved).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._wait_resolve_problem).visibility = View.VISIBLE

        }
    }

    /**
     * Registers the click handlers and both observers against this fragment, so onViewPrepared
     * calls it once per view.
     */
    private fun listener() {
        requireView().findViewById<TitleBar>(R.id._feed_back_detail_title).back.clickWithTrigger {
            _mActivity.finish()
        }
        // Each radio tap sends a request for the current detail id; with a null detail nothing is
        // sent and resolveStatus is unchanged.
        requireView().findViewById<AppCompatRadioButton>(R.id._unresolved).clickWithTrigger {
            detail?.let {
                resolveStatus = 3
                mViewModel.suggestResolve(ResolveBody(it.id, resolveStatus))
            }
        }
        requireView().findViewById<AppCompatRadioButton>(R.id._resolved).clickWithTrigger {
            detail?.let {
                resolveStatus = 2
                mViewModel.suggestResolve(ResolveBody(it.id, resolveStatus))
            }

        }
        // On success, resolveStatus is copied into detail as a string, for example 3 becomes "3".
        // The full redraw then takes the "3" branch and shows the unresolved result.
        mViewModel.suggestResolve.observe(this, EventObserver { result ->
            result.onSuccess { _, _, _ ->
                detail?.let {
                    it.reply_status = resolveStatus.toString()
                }
                addData(detail)
            }
        })
        mCallCenterViewModel.getRedirect.observe(this, EventObserver { result ->
            result.onSuccess { _, _, type ->

                when (type) {
                    1 -> {
                        // The chat address is the fetchCallUrl result with "chat" appended
                        // directly, with no separator added here.
                        startActivity<FlashWebActivity>(
                            FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(
                                false,
                                "user_ui"
                            ) + "chat")
                        )
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(
                                SchemeFromUtil(ExpressApplication.instance()).callCenterPh
                            )
                        ) {
                            startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to visibilitySwitch.FCOMM)
                        }
                    }
                    3 -> {
                        startActivity<FlashWebActivity>(
                            FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(
                                false,
                                "user_ui"
                            ) + "chat")
                        )
                    } else -> {

                    }
                }
            }
        })

    }

    /**
     * Only defers to the base class; this fragment keeps no view references to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Argument keys: DETAIL holds a Serializable SuggestionItem, and QUESTION_TYPE holds a string
     * that is compared with "1".
     */
    companion object {
        const val DETAIL = "detail"
        const val QUESTION_TYPE = "question_type"
    }
}
