/*
 * Shows evaluation pictures in one of two modes: editable, where the last entry can be an empty
 * slot that opens the photo picker, or read-only after displayImage. isAdded records whether that
 * slot is present, and isDisplay selects read-only mode. Together they decide what each row loads,
 * whether its delete button shows and what a tap does. setItemImage adds pictures, keeping at most
 * three entries, and getImageList reads them back without the slot.
 */
package com.velmebex.common.evaluate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.express.ph.R

class ImageRecyclerAdapter : RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder>() {

    private var mClickListener: OnClickListener? = null

    private var isAdded = true
    private var isDisplay = false
    /**
     * Starts with one all-null entry, which is the empty add-photo slot.
     */
    private val imageList = arrayListOf(EvaluateImage(null, null, null))

    fun displayImage(listData: ArrayList<EvaluateImage>) {
        isAdded = false
        isDisplay = true
        imageList.clear()
        imageList.addAll(listData)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, and drops the last entry when it is the slot. Example: [A, B, slot] returns
     * [A, B].
     */
    fun getImageList(): ArrayList<EvaluateImage> {
        val list = arrayListOf<EvaluateImage>()
        list.addAll(imageList)
        if (isAdded) list.removeAt(list.size - 1)
        return list
    }

    override fun getItemCount() = imageList.size

    /**
     * At three entries the third is replaced, so no slot remains; otherwise the picture goes
     * before the slot. Example: [slot] becomes [A, slot], then [A, B, slot], then [A, B, C].
     */
    fun setItemImage(evaluateImage: EvaluateImage) {
        if (imageList.size == 3) {
            isAdded = false
            imageList.removeAt(2)
            imageList.add(evaluateImage)
        } else {
            imageList.add(imageList.size - 1, evaluateImage)
            isAdded = true
        }
        notifyDataSetChanged()
    }

    fun setOnclickListener(onClickListener: OnClickListener) {
        this.mClickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the slot row in editable mode skips the entry's picture. A local Uri is loaded
        // before the URL key.
        if (isAdded && position < imageList.lastIndex || !isAdded || isDisplay) {
            val itemImage = imageList[position]
            if (itemImage.fileUri != null) {
                Glide.with(holder.itemView.context).load(itemImage.fileUri)
                    .placeholder(2131231401).into(holder.mImageView)
            } else if (!itemImage.image_url_key.isNullOrEmpty()) {
                Glide.with(holder.itemView.context).load(itemImage.image_url_key)
                    .placeholder(2131231401).into(holder.mImageView)
            }
        } else {
            Glide.with(holder.itemView.context).load("")
                .placeholder(2131231401).into(holder.mImageView)
        }

        // Delete stays hidden in read-only mode and on the slot row.
        holder.deleteImage.visibility =
            if (isDisplay || isAdded && imageList.lastIndex == position) View.GONE else View.VISIBLE

        holder.deleteImage.setOnClickListener {
            imageList.removeAt(position)
            // Re-adds the slot when the list had none, so another photo can be picked.
            if (isAdded.not()) imageList.add(EvaluateImage(null, null, null))
            isAdded = true
            notifyDataSetChanged()
        }

        holder.mImageView.setOnClickListener {
            // A tap on the slot asks for a new photo; any other tap shows that entry large.
            if (isDisplay.not() && isAdded && imageList.size - 1 == position) {
                mClickListener?.toChoosePhoto()
            } else {
                mClickListener?.toDisplayBigImage(position, imageList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mImageView: ImageView = view.findViewById(R.id.evaluateImage)
        var deleteImage: View = view.findViewById(R.id.deleteImage)
    }

    interface OnClickListener {
        fun toChoosePhoto()
        fun toDisplayBigImage(position: Int, image: EvaluateImage)
    }
}
