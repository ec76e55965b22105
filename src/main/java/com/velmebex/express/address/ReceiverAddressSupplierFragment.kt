/*
 * Collects and checks a parcel receiver's name, phones and address, then asks the
 * address-recommend service whether the typed region and detail match a known address before
 * passing on an AddressRequestBody. onViewPrepared shapes the form inherited from
 * ReceiverAddressSupplierFragmentBase and wires the confirm button to onConfirmClicked, which
 * checks one field at a time and stops at the first failure. getRealAddressData sends the selected
 * region codes and the typed detail. Depending on the reply, the body comes either from a
 * suggestion the user picks in AddressSelectorDialog or from buildRequestBody, which reads the
 * form as typed. Either way the body goes to confirmButtonClick when saving to the address book is
 * ticked, and otherwise to back2Previous, which reports the new address before returning it.
 */
package com.velmebex.express.address

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.address2.AddressApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.addrbooks.data.AddressRecommendBody
import com.velmebex.express.addrbooks.data.AddressRequestBody
import com.velmebex.express.addrbooks.data.AddressSimpleInfoList
import com.velmebex.express.address.addressdialog.AddressSelectorDialog
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class ReceiverAddressSupplierFragment : ReceiverAddressSupplierFragmentBase() {
    /**
     * Holds the last body built by either path; it stays null until the first completed confirm
     * and is replaced on each later one.
     */
    var addressRequestBody: AddressRequestBody? = null

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text =
            resources.getString(R.string.receiverInfo)
        super.onViewPrepared(view, savedInstanceState)
        val userTabView =
            requireView().findViewById<UserTabView>(R.id.saveToAddrBook)
        // The save-to-address-book tab starts visible and unticked, and its selection later
        // decides where the built body is sent.
        userTabView.visibility = View.VISIBLE
        userTabView.isSelected = false

        val findViewById =
            requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver)
        // Only the receiver default option is offered on this screen; the sender one is hidden.
        findViewById.visibility = View.GONE
        val findViewById2 =
            requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver)
        findViewById2.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.userFromContact).visibility =
            View.VISIBLE

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Check name
        val inputName = requireView().findViewById<ClearImageEditText>(R.id.nameInput)
        // A name made only of spaces counts as empty because the text is trimmed before the check.
        if (TextUtils.isEmpty(inputName.text?.trim())) {
            inputName.isSelected = true
            inputName.requestFocus()
            ToastUtils.userToast(this, resources.getString(R.string.inputName))
            return
        }
        // check number and cell
        val inputNumber = requireView().findViewById<ClearImageEditText>(R.id.numberInput)
        val inputOtherCall =
            requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput)
        // The primary field is flagged only when both phone fields are blank, so one filled field
        // is enough; a blank number with a filled other phone passes.
        if (TextUtils.isEmpty(inputNumber.text?.trim())) {
            if (TextUtils.isEmpty(inputOtherCall.text?.trim())) {
                inputNumber.isSelected = true
                inputNumber.requestFocus()
                ToastUtils.userToast(this, resources.getString(R.string.inputNumber))
                return
            }
        }
        var inputNumberStr = inputNumber.text?.trim()
        if (!TextUtils.isEmpty(inputNumberStr)) {
            // A filled number must have at least 9 characters after trimming: " 091234567 " (9)
            // passes and "12345678" (8) is rejected. The !! is reached only after the emptiness
            // check above.
            if (inputNumberStr?.length!! < 9) {
                inputNumber.isSelected = true
                inputNumber.requestFocus()
                ToastUtils.userToast(this, R.string.phoneErorr)
                return
            }

        }

        val inputOtherCallStr = inputOtherCall.text?.trim()

        if (!TextUtils.isEmpty(inputOtherCallStr)) {
            // The second phone follows the same 9-character rule but shows its own message.
            if (inputOtherCallStr?.length!! < 9) {
                inputOtherCall.isSelected = true
                inputOtherCall.requestFocus()
                ToastUtils.userToast(this, R.string.phone2Erorr)
                return
            }
        }
        // not null address
        val inputUserAddressDetail = requireView().findViewById<ClearImageEditText>(R.id.addressInput)
        if (TextUtils.isEmpty(inputUserAddressDetail.text?.trim())) {
            inputUserAddressDetail.isSelected = true
            inputUserAddressDetail.requestFocus()
            ToastUtils.userToast(this, resources.getString(R.string.inputAddress))
            return
        }
        //not null city code
        if (mAddressTableItem == null) {
            // A region must be picked because every later step dereferences mAddressTableItem with
            // !!, so this guard has to run before getRealAddressData.
            val inputCitySelector = requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
            inputCitySelector.isSelected = true
            inputCitySelector.requestFocus()
            ToastUtils.userToast(this, resources.getString(R.string.city_is_null))
            return
        }

        getRealAddressData()
    }

    private fun getRealAddressData() {
        val inputNumber = requireView().findViewById<ClearImageEditText>(R.id.numberInput).text;
        val others = requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text;
        val addressInputNumber = inputNumber?.trim()
        val addressInputOtherCall = others?.trim()
        val localCellData: String
        // The first non-blank phone becomes the main number: number "0912345678" with other blank
        // gives main "0912345678"; number blank with other "0987654321" gives main "0987654321";
        // if both are blank, main is "".
        localCellData = if (!TextUtils.isEmpty(addressInputNumber)) {
            addressInputNumber.toString()
        } else {
            addressInputOtherCall?.toString() ?: ""
        }
        var localOtherCallData: String? = null
        // The extra phone is sent only when both fields are filled, so in either one-field case it
        // stays null. The dialog callback below reuses both values.
        if (!TextUtils.isEmpty(addressInputNumber)
            && !TextUtils.isEmpty(addressInputOtherCall)
        ) {
            localOtherCallData = addressInputOtherCall.toString()
        }
        // launchWhenCreated runs the block only while the fragment is at least CREATED and
        // suspends it otherwise.
        lifecycleScope.launchWhenCreated {
            try {
                // Cleared first, so a request id from an earlier attempt is not kept when this
                // attempt fails.
                recommendRequestId = ""
                // A new Retrofit instance is built on every confirm, using the shared OkHttp
                // client, Gson conversion and the base URL from fetchCallUrl.
                val api = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(AddressApi::class.java)
                // Sends the four selected region codes and the untrimmed detail text; the last two
                // arguments are fixed values.
                val data = api.addressRecommend(
                    AddressRecommendBody(
                        mAddressTableItem!!.province_code,
                        mAddressTableItem!!.city_code,
                        mAddressTableItem!!.district_code,
                        mAddressTableItem!!.postal_code,
                        requireView().findViewById<ClearImageEditText>(R.id.addressInput)?.text.toString(),
                        "",
                        "10"
                    )
                ).awaitFlashResponse(false, true, true)
                // Only a reply with code 1 is processed; its request_id is stored even when no
                // suggestion comes back.
                if (data != null && data.code == 1) {
                    val infos: List<AddressSimpleInfoList>? = data.data?.address_simple_info_list;
                    recommendRequestId = data.data?.request_id

                    if (!infos.isNullOrEmpty()) {
                        // A single suggestion whose province, city, district and postal codes all
                        // equal the current selection means the typed region already matches, so
                        // the form is used as typed without asking.
                        if (infos.size == 1
                            && mAddressTableItem?.province_code.equals(infos[0].province_code)
                            && mAddressTableItem?.city_code.equals(infos[0].city_code)
                            && mAddressTableItem?.district_code.equals(infos[0].district_code)
                            && mAddressTableItem?.postal_code.equals(infos[0].postal_code)
                        ) {
                            buildRequestBody()
                            return@launchWhenCreated
                        }
                        // Each row joins district, city, province and postal code with tabs. The
                        // user's own selection is added last, so with two suggestions, rows 0 and
                        // 1 are suggestions and row 2 is the typed region.
                        val list_1 = infos.map { item -> "${item.district_name}\t${item.city_name}\t${item.province_name}\t${item.postal_code}" }
                            .toMutableList()
                        list_1.add("${mAddressTableItem!!.district_name}\t${mAddressTableItem!!.city_name}\t${mAddressTableItem!!.province_name}\t${mAddressTableItem!!.postal_code}")
                        AddressSelectorDialog(
                            _mActivity,
                            list_1,
                            object : AddressSelectorDialog.OnSelectorListener {
                                // A true flag is treated as a pick of a suggestion and pos indexes
                                // infos directly, so pos must be below infos.size. A false flag
                                // keeps the typed address through buildRequestBody.
                                override fun selectorOperation(entamilogo: Boolean, pos: Int) {
                                    if (entamilogo) {
                                        val item: AddressSimpleInfoList = infos[pos]
                                        // The new item keeps the country and English names of the
                                        // previous selection and takes names, codes and postal
                                        // code from the suggestion, so later reads of
                                        // mAddressTableItem see the corrected region.
                                        mAddressTableItem = AddressTableItem(
                                            mAddressTableItem!!.country_name,
                                            mAddressTableItem!!.country_code,
                                            item.province_name,
                                            item.province_code,
                                            item.city_name,
                                            item.city_code,
                                            item.district_name,
                                            item.district_code,
                                            item.postal_code,
                                            mAddressTableItem?.province_en_name,
                                            mAddressTableItem?.city_en_name,
                                            mAddressTableItem?.district_en_name,
                                            null
                                        )
                                        val input_name = requireView().findViewById<ClearImageEditText>(R.id.nameInput).text
                                        // Unlike buildRequestBody, this body takes the detail
                                        // address from the suggestion and the country from the
                                        // string resource, and it carries the service's request_id
                                        // and addr_core_id.
                                        addressRequestBody = AddressRequestBody(
                                            (input_name?.trim() ?: "").toString(),
                                            localCellData,
                                            localOtherCallData,
                                            mAddressTableItem!!.province_code,
                                            mAddressTableItem!!.city_code,
                                            item.detail_address,
                                            isDefaultDstAddress(),
                                            isDefaultSrcAddress(),
                                            mAddressTableItem!!.district_code,
                                            mAddressTableItem!!.postal_code,
                                            mAddressType,
                                            "",
                                            getString(R.string.country),
                                            data.data?.request_id,
                                            item.addr_core_id
                                        )

                                        // The form is rewritten to show the chosen suggestion, so
                                        // the visible fields match the body being sent.
                                        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text = "${item.province_name}\t${item.city_name}\t${item.district_name}"
                                        requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(item.detail_address)
                                        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text = item.postal_code
                                        // A ticked save-to-address-book tab sends the body to
                                        // confirmButtonClick; otherwise it is returned through
                                        // back2Previous.
                                        if (requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected) {
                                            confirmButtonClick(addressRequestBody!!)
                                        } else {
                                            back2Previous(addressRequestBody!!)
                                        }
                                    } else {
                                        buildRequestBody()
                                    }
                                }

                            })
                    } else {
                        buildRequestBody()
                    }
                }
            } catch (e: FlashErrorResponse) {
                // A server error or a network failure falls back to the typed address.
                buildRequestBody()
            } catch (e: IOException) {
                // The stack trace is only printed; the user gets the typed-address result with no
                // error shown.
                e.printStackTrace()
                buildRequestBody()
            }
        }
    }

    /**
     * Builds the body straight from the form, without a suggestion, and routes it the same way as
     * the dialog path. It relies on mAddressTableItem being non-null.
     */
    fun buildRequestBody() {
        // The view may already be gone when a request finishes late
        val inputNumber = view?.findViewById<ClearImageEditText>(R.id.numberInput)
        if (inputNumber == null) {
            return
        }
        val input_number = inputNumber.text
        val input_other = requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text
        val addressInputNumber = input_number?.trim()
        val addressInputOtherCall = input_other?.trim()

        // Uses the same phone split as getRealAddressData, read again because this can run after
        // the reply arrives.
        val localCellData: String = if (!TextUtils.isEmpty(addressInputNumber)) {
            addressInputNumber.toString()
        } else {
            addressInputOtherCall?.toString() ?: ""
        }
        var localOtherCallData: String? = null
        if (!TextUtils.isEmpty(addressInputNumber)
            && !TextUtils.isEmpty(addressInputOtherCall)
        ) {
            localOtherCallData = addressInputOtherCall.toString()
        }
        val input_name = requireView().findViewById<ClearImageEditText>(R.id.nameInput).text
        // The postal code comes from the districtCodeSelector text, not from mAddressTableItem.
        // The country falls back to the string resource only when the item has no country_code,
        // and request_id and addr_core_id stay null because no suggestion was chosen.
        addressRequestBody = AddressRequestBody(
            (input_name?.trim() ?: "").toString(),
            localCellData,
            localOtherCallData,
            mAddressTableItem!!.province_code,
            mAddressTableItem!!.city_code,
            (requireView().findViewById<ClearImageEditText>(R.id.addressInput).text?.trim() ?: "").toString(),
            isDefaultDstAddress(),
            isDefaultSrcAddress(),
            mAddressTableItem!!.district_code,
            requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text.toString(),
            mAddressType,
            "",
            mAddressTableItem?.country_code ?: getString(R.string.country),
            null,
            null
        )
        if (requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected) {
            confirmButtonClick(addressRequestBody!!)
        } else {
            back2Previous(addressRequestBody!!)
        }
    }

    override fun back2Previous(addressRequestBody: AddressRequestBody?) {
        // Reports the new recipient address, tagged with the division source, before the base
        // class returns the body. Both body-building paths here reach it whenever saving is not
        // ticked.
        AddressReporter
            .reportNewAddress("recipient_addr_new_app", mAdministrativeDivisionFrom)
        super.back2Previous(addressRequestBody)
    }
}
