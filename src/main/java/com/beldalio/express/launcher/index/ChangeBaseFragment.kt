/*
 * A debug screen that shows five addresses held in the shared BaseURL object and lets each be
 * edited in place. When the view is ready, each address is written into its label, four labels are
 * passed to setDefCopyAfter with that text, and each edit button is wired to its own toggle. A
 * toggle shows or hides its edit row and binds that row's save button. A save trims the input,
 * ignores blank text, writes the value back to BaseURL, refreshes the label and closes the row,
 * except the API host, whose save leaves the screen.
 */
package com.beldalio.express.launcher.index

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.core.BaseURL
import com.velmebex.express.utils.setDefCopyAfter
import kotlinx.android.synthetic.main.fragment_changebase.*
import com.velmebex.express.ph.R
import toast.ToastUtils

class ChangeBaseFragment : TitledFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_changebase

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Labels are filled before setDefCopyAfter runs, because each call is handed the label's text
     * as it stands at this point.
     */
    override fun onViewPrepared(view: View?, savedState: Bundle?) {
        baseDebugIp.text = BaseURL.debugApiHost
        baseDebugIp.text = BaseURL.debugApiHost.toString()
        baseDebugIp_credit.text = BaseURL.credit_pay_debug_url.toString()
        baseDebugIp_official_website.text = BaseURL.official_website_debug_url.toString()
        baseDebugIp_h5.text = BaseURL.user_ui_debug_url.toString()
        sme_h5.text = BaseURL.flash_sme_debug_url.toString()
        ivBack.setOnClickListener(::onBackClick)
        baseDebugIp.setDefCopyAfter(baseDebugIp.text)
        baseDebugIp_credit.setDefCopyAfter(baseDebugIp_credit.text)
        baseDebugIp_official_website.setDefCopyAfter(baseDebugIp_official_website.text)
        baseDebugIp_h5.setDefCopyAfter(baseDebugIp_h5.text)
        toChange.setOnClickListener(::toggleBaseUrlEdit)
        toChange_credit.setOnClickListener(::toggleCreditEdit)
        toChange_official_website.setOnClickListener(::toggleOfficialWebsiteEdit)
        toChange_h5.setOnClickListener(::toggleH5Edit)
        toChange_sme_h5.setOnClickListener(::toggleSmeH5Edit)
    }

    /**
     * The keyboard is hidden first so an input opened for editing does not stay up after the
     * fragment is popped.
     */
    private fun onBackClick(view: View) {
        hideSoftInput()
        pop()
    }

    /**
     * The button caption follows visibility: "完成" (done) while the row is open, "修改" (edit) while
     * it is closed. Rebinding the save listener on every toggle is harmless, since
     * setOnClickListener replaces any earlier listener.
     */
    private fun toggleSmeH5Edit(view: View) {
        if (llChange_sme_h5.visibility == View.GONE) {
            toChange_sme_h5.text = "完成"
            llChange_sme_h5.visibility = View.VISIBLE
        }
        else {
            toChange_sme_h5.text = "修改"
            llChange_sme_h5.visibility = View.GONE
        }
        toSave_sme_h5.setOnClickListener(::saveSmeH5Url)
    }

    /**
     * Blank or whitespace-only input returns silently with the row still open. Otherwise " x " is
     * stored as "x", and the label shows the stored value rather than the raw input.
     */
    private fun saveSmeH5Url(view: View) {
        hideSoftInput()
        if (inputView_sme_h5.text.toString().trim().isEmpty())
            return
        BaseURL.flash_sme_debug_url = inputView_sme_h5.text.toString().trim()
        sme_h5.text = BaseURL.flash_sme_debug_url.toString()
        ToastUtils.userToast(this, R.string.commit_success)

        toChange_sme_h5.text = "修改"
        llChange_sme_h5.visibility = View.GONE
    }

    /**
     * Same open/close pattern as the other toggles, for the API host row.
     */
    private fun toggleBaseUrlEdit(view: View) {
        if (llChange.visibility == View.GONE) {
            toChange.text = "完成"
            llChange.visibility = View.VISIBLE
        }
        else {
            toChange.text = "修改"
            llChange.visibility = View.GONE
        }
        toSave.setOnClickListener(::saveBaseUrl)
    }

    /**
     * Unlike the other saves, blank input shows an error toast, and a valid host closes the whole
     * screen instead of collapsing its row, with no success toast.
     */
    private fun saveBaseUrl(view: View) {
        hideSoftInput()
        if (inputView.text.toString().trim().isEmpty()) {
            ToastUtils.userToast(this, "BaseUrl 不能为空")
            return
        }
        BaseURL.debugApiHost = inputView.text.toString().trim()
        // Updated before pop so the label agrees with BaseURL if this view is shown again.
        baseDebugIp.text = BaseURL.debugApiHost
        pop()
    }

    /**
     * Toggles the credit-pay row and binds its save.
     */
    private fun toggleCreditEdit(view: View) {
        if (llChange_credit.visibility == View.GONE) {
            toChange_credit.text = "完成"
            llChange_credit.visibility = View.VISIBLE
        }
        else {
            toChange_credit.text = "修改"
            llChange_credit.visibility = View.GONE
        }
        toSave_credit.setOnClickListener(::saveCreditUrl)
    }

    /**
     * Follows the same trim, skip-blank, store, refresh and collapse steps as saveSmeH5Url,
     * applied to the credit-pay address.
     */
    private fun saveCreditUrl(view: View) {
        hideSoftInput()
        if (inputView_credit.text.toString().trim().isEmpty())
            return
        BaseURL.credit_pay_debug_url = inputView_credit.text.toString().trim()
        baseDebugIp_credit.text = BaseURL.credit_pay_debug_url.toString()
        ToastUtils.userToast(this, R.string.commit_success)

        toChange_credit.text = "修改"
        llChange_credit.visibility = View.GONE
    }

    private fun toggleOfficialWebsiteEdit(view: View) {
        if (llChange_official_website.visibility == View.GONE) {
            toChange_official_website.text = "完成"
            llChange_official_website.visibility = View.VISIBLE
        }
        else {
            toChange_official_website.text = "修改"
            llChange_official_website.visibility = View.GONE
        }
        toSave_official_website.setOnClickListener(::saveOfficialWebsiteUrl)
    }

    /**
     * Same flow for the official-website address. The label is refreshed from BaseURL, not from
     * the input.
     */
    private fun saveOfficialWebsiteUrl(view: View) {
        hideSoftInput()
        if (inputView_official_website.text.toString().trim().isEmpty())
            return
        BaseURL.official_website_debug_url = inputView_official_website.text.toString().trim()
        baseDebugIp_official_website.text = BaseURL.official_website_debug_url.toString()
        ToastUtils.userToast(this, R.string.commit_success)

        toChange_official_website.text = "修改"
        llChange_official_website.visibility = View.GONE
    }

    private fun toggleH5Edit(view: View) {
        if (llChange_h5.visibility == View.GONE) {
            toChange_h5.text = "完成"
            llChange_h5.visibility = View.VISIBLE
        }
        else {
            toChange_h5.text = "修改"
            llChange_h5.visibility = View.GONE
        }
        toSave_h5.setOnClickListener(::saveUserUiUrl)
    }

    /**
     * Same flow for the user UI address. Blank input leaves both BaseURL and the open row
     * unchanged.
     */
    private fun saveUserUiUrl(view: View) {
        hideSoftInput()
        if (inputView_h5.text.toString().trim().isEmpty())
            return
        BaseURL.user_ui_debug_url  = inputView_h5.text.toString().trim()
        baseDebugIp_h5.text = BaseURL.user_ui_debug_url.toString()
        ToastUtils.userToast(this, R.string.commit_success)

        toChange_h5.text = "修改"
        llChange_h5.visibility = View.GONE
    }
}
