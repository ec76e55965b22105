/*
 * Shows a fixed list of card types, one name per row, and reports the tapped item to a single
 * listener. Each holder sets its click handler once at creation and looks up the item by its
 * current adapter position when tapped, so rows stay correct after rebinding.
 */
package com.velmebex.identity.certification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.identity.data.CardTypeItem

class CardTypeAdapter(private val cardTypeList: List<CardTypeItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at click time, so it may be set or replaced after the adapter is attached; clicks are
     * dropped while it is null.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = cardTypeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                   R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        val viewHolder = holder as? CardViewHolder ?: return

        viewHolder.tvCard.text = cardTypeList[position].cardName
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(item: CardTypeItem)
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCard: TextView = itemView.findViewById(R.id.card_tv)

        init {
            itemView.setOnClickListener { onItemClicked(it) }
        }

        private fun onItemClicked(view: View) {
            // A holder whose row is being removed or not yet laid out has no position, and
            // indexing the list with it would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onItemClick(cardTypeList[adapterPosition])
        }
    }
}
