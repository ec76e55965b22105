package com.velmebex.express.address

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.addrbooks.data.AddressResolution
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.addressparser.AddressParser
import com.velmebex.express.configuration.data.BatchUserData
import com.velmebex.express.ph.R
import java.io.File
import org.jetbrains.anko.alert
import org.jetbrains.anko.cancelButton
import org.jetbrains.anko.yesButton

/**
 * Turns pasted free text into receiver fields, then either reports what is missing or passes the
 * result on for display.
 */
class AddressIntelligentParser(private val mContext: Context) {
    private var addrCodeValid = false
    /**
     * Runs no earlier than the CREATED state; runCatching discards any failure, so an upload error
     * never reaches the user.
     */
    private fun uploadContent(ownerX: LifecycleOwner, content: String, needToast: Boolean = true) {
        ownerX.lifecycleScope.launchWhenCreated {
            kotlin.runCatching {
                showTips2CNCoroutine(content, needToast)
            }
        }
    }

    fun dealWithAddressParse(
        activity: Activity,
        fragment: Fragment,
        text: String,
        preAction: ((String?, String?, String?) -> Unit)? = null,
        errorAction: ((String?, String?, String?, String?, String?) -> Unit)? = null,
        invalidAddressZone: ((String?) -> Unit)? = null,
        showSuccessCall: ((BatchUserData, AddressTableItem, Int) -> Unit)? = null
    ) {
        // U+200B and U+200C are removed before parsing, but later steps receive the raw text, so
        // uploads keep what the user pasted.
        val cleanAddress_ = text.replace(Regex("\\u200B"), "").replace(Regex("\\u200C"), "").replace("\\u200D", "")
        // Only the Thai build parses the address locally first
        if ("ph" != "th") {
            fragment.lifecycleScope.launchWhenCreated {
                // Maps the remote result onto the same keys the local parser returns, so
                // performAddressParse reads both alike.
                val callback2 = { _: Int, _: String, result: AddressResolution ->
                    val addressParsedData = mapOf(
                        "tel" to result.phone,
                        "name" to result.name,
                        "cleanaddr" to result.address,
                        "postcode" to result.postal_code,
                        "addrcode" to result.district_code
                    )
                    performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
                }
                AddressManager.searchAddressRemote(activity, cleanAddress_, callback2, this)

            }
        } else {
            //这里先用addr_parser解析一下，看地址码的情况
            //1.地址码存在且长度是8的情况  直接后续逻辑
            //2.解析不出有效的地址码时走远程解析
            val addressParsedData = AddressParser.parse(cleanAddress_, activity.cacheDir.absolutePath + File.separator + "th.txt")
            // An address code counts only if it is exactly 8 characters long; a 6-character code
            // goes to the remote search instead.
            if (!addressParsedData["addrcode"].isNullOrEmpty() && addressParsedData["addrcode"]?.length == 8) {
                addrCodeValid = false
                performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
            } else {
                fragment.lifecycleScope.launchWhenCreated {

                    val callback = { _: Int, _: String, result: AddressResolution ->
                        val result3 = mapOf(
                            "tel" to result.phone,
                            "name" to result.name,
                            "cleanaddr" to result.address,
                            "postcode" to result.postal_code,
                            "addrcode" to result.district_code
                        )

                        if (!TextUtils.isEmpty(result3["addrcode"]) && result3["addrcode"]?.length == 8) {
                            addrCodeValid = true
                            performAddressParse(activity, fragment, text, result3, preAction, errorAction, invalidAddressZone, showSuccessCall)
                        } else {
                            addrCodeValid = false
                            performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
                        }
                    }
                    AddressManager.searchAddressRemote(activity, cleanAddress_, callback, this)
                }

            }
        }


    }

    /**
     * Checks run in a fixed order: missing phone first, then missing name, address or location.
     * Each failed check shows its own dialog and ends the call.
     */
    internal fun performAddressParse(
        activity: Activity?,
        fragementX: Fragment,
        textAddress: String,
        addressParsedData: Map<String, String>,
        preAction: ((String?, String?, String?) -> Unit)? = null,
        errorAction: ((String?, String?, String?, String?, String?) -> Unit)? = null,
        invalidAddressZone: ((String?) -> Unit)? = null,
        showSuccessCall: ((BatchUserData, AddressTableItem, Int) -> Unit)? = null

    ) {
        // With no activity, the call returns before any callback runs.
        if (activity == null) return
        // Runs before validation, so fields can be filled in even when the parse is then rejected.
        preAction?.invoke(addressParsedData["tel"], addressParsedData["name"], addressParsedData["cleanaddr"])
        if (TextUtils.isEmpty(addressParsedData["tel"])) {
            fragementX.requireActivity().alert(
                activity.getString(R.string.please_fill_in_the_correct_phone_number),
                activity.getString(R.string.analysisError)
            ) {
                // Arguments go in the order postcode, tel, name, addrcode, cleanaddr, not in map
                // order. Cancel does nothing.
                yesButton { errorAction?.invoke(addressParsedData["postcode"], addressParsedData["tel"], addressParsedData["name"], addressParsedData["addrcode"], addressParsedData["cleanaddr"]) }
                cancelButton {

                }
            }.show()
            // Uploads the uncleaned text with the toast off, since the dialog already tells the
            // user.
            uploadContent(fragementX, textAddress, false)

            return
        }
        // && binds tighter than ||, so either a postcode or an address code is enough; only both
        // missing fails.
        if (TextUtils.isEmpty(addressParsedData["name"]) || TextUtils.isEmpty(addressParsedData["cleanaddr"]) || TextUtils.isEmpty(addressParsedData["postcode"]) && TextUtils.isEmpty(
                addressParsedData["addrcode"])
        ) {
            fragementX.requireActivity().alert(
                activity.getString(R.string.please_fill_in_the_full_address_and_postal_codeinput_the_consignee_name_phone_number_and_address_by_three_lines),
                activity.getString(R.string.analysisError)
            ) {
                yesButton {
                    errorAction?.invoke(addressParsedData["postcode"],
                        addressParsedData["tel"],
                        addressParsedData["name"],
                        addressParsedData["addrcode"],
                        addressParsedData["cleanaddr"])
                }
                cancelButton {

                }
            }.show()
            // Waits until the fragment is resumed and is cancelled when the lifecycle is
            // destroyed.
            fragementX.lifecycleScope.launchWhenResumed {
                showAddParsePostCoroutine(textAddress, addressParsedData)
            }
            return
        } else {
            fragementX.lifecycleScope.launchWhenResumed {
                showAddressParsedCoroutine(fragementX, textAddress, addressParsedData, invalidAddressZone, showSuccessCall)
            }
        }
    }

    fun popTip(view: View) {
        val textView = TextView(mContext)
        textView.text = mContext.getString(R.string.check_receiver_info)
        textView.background = mContext.resources.getDrawable(R.drawable.paopao)
        // measure(0, 0) uses UNSPECIFIED specs, so the bubble reports its natural size for the
        // window.
        textView.measure(0, 0)
        val popupWindow = PopupWindow(textView, textView.measuredWidth, textView.measuredHeight, true)
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // Moves the bubble above the anchor; with a 48px anchor and a 30px bubble, yoff is -78.
        popupWindow.showAsDropDown(view, 0, -view.height - textView.measuredHeight)
    }
}
