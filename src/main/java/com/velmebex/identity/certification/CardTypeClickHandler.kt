/*
 * Reacts to a card-type pick: closes the popup, stores the item on the fragment and shows its
 * name.
 */
package com.velmebex.identity.certification

import android.widget.TextView
import com.velmebex.identity.data.CardTypeItem

class CardTypeClickHandler internal constructor(private val win: CardTypePopWin, private val fragment: IdCardFragment) : CardTypeAdapter.OnItemClickListener {
    override fun onItemClick(cardTypeItem: CardTypeItem) {
        win.dismiss()
        fragment.cardTypeItem = cardTypeItem
        fragment.view?.findViewById<TextView>(R.id._certificates_num_txt)!!.apply {
            text = cardTypeItem.cardName
        }
        // Called after the item is stored, so it runs against the new choice.
        fragment.updateNextButton()
    }
}
