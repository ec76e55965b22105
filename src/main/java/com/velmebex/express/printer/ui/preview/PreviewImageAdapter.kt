/*
 * Shows a list of image file paths as a print preview, rendering each item either dithered
 * (loadType 1) or black-and-white (any other value). Binding an item launches a coroutine on the
 * owner's lifecycle scope. It decodes and processes on the IO dispatcher, then sets the bitmap on
 * the item view on return. Processed bitmaps are saved to files whose paths are remembered per
 * adapter position in floydPaths or bwPaths, so a later bind decodes the saved file instead of
 * processing again. removeCaches deletes those saved files, either by remembered path or by name
 * prefix within a directory.
 */
package com.velmebex.express.printer.ui.preview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.util.ImageFilterUtils
import com.velmebex.express.printer.util.ImageFloydFilter
import com.velmebex.widget.sawtooth.SawtoothBlackView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import com.velmebex.express.ph.R
import java.io.File

/**
 * 预览打印小票
 */
class PreviewImageAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val mData: MutableList<String> = mutableListOf(),
        // 1：抖动，其他：黑白
        internal var loadType: Int = 1
) : RecyclerView.Adapter<PreviewImageAdapter.ViewHolder>() {

    /**
     * Prepended to the source file name when a processed bitmap is saved; removeCaches(dir)
     * matches files by these prefixes.
     */
    companion object {
        const val FLOYD_PREFIX = "f_flo_"
        const val BW_PREFIX = "f_bw_"
    }

    /**
     * Maps adapter position to a saved processed file. It is written from IO threads in
     * onBindViewHolder, so every read and write there is wrapped in synchronized on the map.
     */
    private val floydPaths = SparseArray<String>()
    private val bwPaths = SparseArray<String>()

    val data get() = mData

    /**
     * Replaces the whole list rather than appending, then rebinds every item.
     */
    fun addData(data: List<String>) {
        mData.clear()
        mData.addAll(data)

        notifyDataSetChanged()
    }

    /**
     * Rebinding all items makes each one read the other mode's cache or process again.
     */
    fun setLoadType(loadType: Int) {
        this.loadType = loadType
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Deletes each file recorded in both maps, skipping paths that no longer exist; the map
     * entries themselves stay.
     */
    fun removeCaches() {
        for (i in 0 until floydPaths.size()) {
            val path = floydPaths.valueAt(i)
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
        for (i in 0 until bwPaths.size()) {
            val path = bwPaths.valueAt(i)
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Deletes only regular files directly inside dir whose names start with either prefix, without
     * recursing; a missing dir or a null listing returns quietly.
     */
    fun removeCaches(dir: String) {
        val file = File(dir)
        if (!file.exists()) {
            return
        }
        val files = file.listFiles()
        files?.let {
            for (child in files) {
                if (child.isFile) {
                    if (child.name.startsWith(FLOYD_PREFIX) || child.name.startsWith(BW_PREFIX)) {
                        child.delete()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.print_item_preview_image,
                parent,
                false
            )
        )
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val srcPath = mData[position]
        // Empty for position 0; only read in the dithered branch when position is above 0.
        val lastPath = if (position > 0) mData[position - 1] else ""
        val isLast = position == mData.lastIndex
        // Cancels the previous load so a recycled holder is not given a bitmap computed for an
        // earlier position.
        holder.job?.cancel()
        // launchWhenResumed suspends this work while the owner is not resumed.
        holder.job = lifecycleOwner.lifecycleScope.launchWhenResumed {
            val opts = BitmapFactory.Options()
            opts.inBitmap = null

            val bitmap = withContext(Dispatchers.IO) {
                // If the source cannot be decoded, null is returned and the image view is left
                // unchanged.
                val srcBitmap = BitmapFactory.decodeFile(srcPath, opts) ?: return@withContext null
                //抖动加载有截取
                if (loadType == 1) {
                    //看看缓存里面有没有
                    val fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1)
                    // The name is the text after the last '/', so "/a/b/r1.png" is saved as
                    // "f_flo_r1.png".
                    val floydName = FLOYD_PREFIX + fileName
                    //看看图片存不存在
                    val floydPath = synchronized(floydPaths) { floydPaths[position] }
                    if (floydPath != null) {
                        return@withContext BitmapFactory.decodeFile(floydPath)
                    } else if (position == 0) {//最上方默认截取10px
                        // The first item is dithered on its own, then passed with 10 to
                        // loadBitmapWithTruncate before saving.
                        val fDitheredBmp = ImageFloydFilter.process(srcBitmap) ?: return@withContext null
                        val processBmp = BitmapLoader.loadBitmapWithTruncate(fDitheredBmp, 10)
                        val savedPath = BitmapLoader.saveBitmapAndGetPath(processBmp, floydName)
                        synchronized(floydPaths) { floydPaths.put(position, savedPath) }
                        return@withContext processBmp
                    } else {
                        val filePath = lastPath
                        val lastBmp = BitmapFactory.decodeFile(filePath)
                        // Later items decode the previous entry's source and pass it, the current
                        // bitmap and the previous height to BitmapLoader; the result is what gets
                        // dithered.
                        val lastBmp1 = BitmapLoader.loadBitmapWithTruncate(lastBmp, srcBitmap, lastBmp.height)
                        val dithered = ImageFloydFilter.process(lastBmp1) ?: return@withContext null
                        var floydBmp: Bitmap? = null
                        // The last item is trimmed with loadBitmapWithTruncateHeight, all others
                        // with loadBitmapWithTruncateHeight2, both given the previous height and
                        // 10.
                        floydBmp = if (isLast) {
                            //最后一张，拼接模式，截取10px
                            BitmapLoader.loadBitmapWithTruncateHeight(dithered, lastBmp.height, 10)
                        } else {
                            BitmapLoader.loadBitmapWithTruncateHeight2(dithered, lastBmp.height, 10)
                        }
                        if (floydBmp == null) {
                            return@withContext null
                        }
                        // Recording the saved path lets the next bind of this position skip
                        // processing.
                        val savedPath = BitmapLoader.saveBitmapAndGetPath(floydBmp, floydName)
                        synchronized(floydPaths) { floydPaths.put(position, savedPath) }
                        return@withContext floydBmp
                    }
                } else {
                    //黑白无截取
                    val fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1)
                    val bwName = BW_PREFIX + fileName
                    // Black-and-white mode processes each image on its own, without reading the
                    // previous entry.
                    val bwPath = synchronized(bwPaths) { bwPaths[position] }
                    return@withContext if (bwPath != null) {
                        BitmapFactory.decodeFile(bwPath)
                    } else {
                        val bwBmp = ImageFilterUtils.blackWhite(srcBitmap)?: return@withContext null
                        val savedPath = BitmapLoader.saveBitmapAndGetPath(bwBmp, bwName)
                        synchronized(bwPaths) { bwPaths.put(position, savedPath) }
                        return@withContext bwBmp
                    }
                }
            }
            if (bitmap != null) {
                holder.itemView.findViewById<ImageView>(R.id.item_preview_image_iv).setImageBitmap(bitmap)
            }
            val sawtoothView = holder.itemView.findViewById<SawtoothBlackView>(R.id.item_preview_sbv)
            // The sawtooth edge is shown only under the final item.
            sawtoothView.visibility = if (isLast) View.VISIBLE else View.GONE
        }

    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        /**
         * Kept per holder so a rebind can cancel the load still in flight.
         */
        var job: Job? = null
    }

}
