/*
 * Shows address search results in the platform's two-line list rows: district, city and province
 * on the first line and the postal code on the second. updateAdapter replaces the items and stores
 * the search key. onBindViewHolder wraps each match of that key in a red font tag and renders the
 * text through Html.fromHtml. Clicks on a row go to the optional AddressItemClickListener with the
 * item at that position.
 */
package com.velmebex.express.address_lib

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class QueryAddressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mSearchKey: String? = null

    override fun getItemCount(): Int {
        return addressItems.size
    }

    private var addressItemClickListener: AddressItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        var mLine1Text: String
        val province_en_name = addressItems[position].province_en_name
        // When there is an English province name, the English district, city and province follow
        // on a second visual line after <br/>; otherwise only the non-English names appear.
        if (province_en_name == null || province_en_name.isEmpty()) {
            mLine1Text = addressItems[position].district_name + " " + addressItems[position].city_name + " " + addressItems[position].province_name
        } else {
            mLine1Text = addressItems[position].district_name + " " + addressItems[position].city_name + " " + addressItems[position].province_name + "<br/>" +
                    addressItems[position].district_en_name + " " + addressItems[position].city_en_name + " " + addressItems[position].province_en_name
        }
        // Matching ignores case and uses the key untrimmed, e.g. key "ban" turns "Bang Rak" into a
        // red "Ban" followed by "g Rak".
        if (!TextUtils.isEmpty(mSearchKey)) {
            // the search key is matched literally, not as a pattern
            mLine1Text = Regex(Regex.escape(mSearchKey!!), RegexOption.IGNORE_CASE).replace(mLine1Text) { m -> "<font color='red'>" + m.value + "</font>" }
        }
        if (holder is AddressViewHolder) {
            holder.line1TextView.text = Html.fromHtml(mLine1Text)
        }

        var mLine2Text = addressItems[position].postal_code
        // The postal code uses the trimmed key with a case-sensitive plain replace, e.g. key " 101
        // " turns "10110" into a red "101" followed by "10".
        if (!TextUtils.isEmpty(mSearchKey?.trim())) {
            mLine2Text = mLine2Text.replace(mSearchKey!!.trim(), "<font color='red'>" + mSearchKey!!.trim() + "</font>")
        }
        if (holder is AddressViewHolder) {
            holder.line2TextView.text = Html.fromHtml(mLine2Text)
        }
    }

    private val addressItems: MutableList<AddressTableItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        return AddressViewHolder(view)
    }

    fun setOnItemClickListener(onItemClickListener: AddressItemClickListener) {
        this.addressItemClickListener = onItemClickListener
    }

    /**
     * Synchronized so that concurrent calls on this adapter cannot interleave the clearing and
     * refilling of the list.
     */
    @Synchronized
    fun updateAdapter(addressList: List<AddressTableItem>, mSearchKey: String?) {
        this.mSearchKey = mSearchKey
        addressItems.clear()
        addressItems.addAll(addressList)
        notifyDataSetChanged()
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var line1TextView: TextView = itemView.findViewById(android.R.id.text1)
        var line2TextView: TextView = itemView.findViewById(android.R.id.text2)

        init {
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                // A negative value means the holder currently has no adapter position, for example
                // while its row is being removed, so the click is dropped.
                if (adapterPosition >= 0) {
                    addressItemClickListener?.onItemClick(addressItems[adapterPosition])
                }
            }
        }
    }

    interface AddressItemClickListener {
        fun onItemClick(item: AddressTableItem)
    }
}
