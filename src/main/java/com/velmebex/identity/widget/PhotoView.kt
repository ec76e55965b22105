/*
 * Provides a photo slot whose styled attributes choose the inflated layout, background, hint icon
 * and text, dimming level and image aspect ratio. choosePop and deletePop toggle bottom popups
 * that are built on first use, kept through soft references and rebuilt if reclaimed. Their
 * buttons report to popCallBack, passing the view's Int tag for photo requests. setImage and
 * setImageUrl load a picture and hide the hint, while the delete popup puts back the empty state.
 * While a popup is up, the host window is dimmed to windowAlpha when that value is nonzero.
 */
package com.velmebex.identity.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velmebex.identity.certification.R
import ui.dimension.getDp
import com.velmebex.identity.util.ImageUtils
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.lang.ref.SoftReference
import kotlin.jvm.JvmOverloads
import app.photo.PhotoListener

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    /**
     * Receives takePhoto and chooseAlbum with this view's tag from the select popup, and delete
     * from the delete popup.
     */
    var popCallBack: PhotoListener? = null
    lateinit var image: ImageView
    lateinit var tips_image: ImageView
    lateinit var tips_text: TextView
    private lateinit var root: ConstraintLayout
    /**
     * Set to true once a picture is loaded and back to false by the delete action.
     */
    var isToDelete: Boolean = false
    private var imageBackgroundId: Int = 0
    private var layoutId: Int = 0
    private var tipsImageId: Int = 0
    /**
     * Zero, the default, turns off dimming; a value such as 0.5 sets the host window to half
     * opacity while a popup shows.
     */
    private var windowAlpha: Float = 0f
    /**
     * Set to true only by setImage and reset by the delete action.
     */
    var changed = false
    /**
     * Soft references let the popups be reclaimed under memory pressure; choosePop and deletePop
     * then build a new one.
     */
    private var selectPopRef: SoftReference<PopupWindow>? = null
    private var deletePopRef: SoftReference<PopupWindow>? = null

    init {
        initAttrs(attrs)
    }

    // Declared after init, so these are reset to "" once the attributes have been applied to the views
    private var tipsMessage: String = ""
    private var dimenRatio = ""
    var path = ""

    /**
     * Runs from init, so every lateinit view field is assigned before any public method can be
     * called.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IDC_PhotoView)
        layoutId = typedArray.getResourceId(
            R.styleable.IDC_PhotoView_layout_id,
            R.layout.take_photo_id_card
        )
        tipsMessage = typedArray.getString(R.styleable.IDC_PhotoView_tips_text) ?: ""
        imageBackgroundId = typedArray.getResourceId(R.styleable.IDC_PhotoView_image_background, 0)
        tipsImageId = typedArray.getResourceId(R.styleable.IDC_PhotoView_tips_image, 0)
        windowAlpha = typedArray.getFloat(R.styleable.IDC_PhotoView_window_alpha, 0f)
        dimenRatio = typedArray.getString(R.styleable.IDC_PhotoView_dimen_ratio) ?: ""
        typedArray.recycle()
        // Attaches the chosen layout to this view; the layout must contain image, tips_image and
        // tips_text, and its root must be a ConstraintLayout or the cast throws.
        root = LayoutInflater.from(context).inflate(layoutId, this, true) as ConstraintLayout
        image = findViewById(R.id.image)
        tips_image = findViewById(R.id.tips_image)
        tips_text = findViewById(R.id.tips_text)
        root.setBackgroundResource(imageBackgroundId)
        tips_text.text = tipsMessage
        tips_image.setImageResource(tipsImageId)
        // An empty ratio leaves the image unconstrained by aspect; a value such as "16:9" fixes
        // its shape.
        val layoutParams = image.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = dimenRatio
    }

    /**
     * Builds the popup and shows it at once through setupPopWindow, so the first choosePop call
     * both creates and displays it.
     */
    private fun createSelectPop() {
        val popLayout = LayoutInflater.from(context).inflate(R.layout.photo_pop_choose, null)
        val popWindow = PopupWindow(popLayout, context.resources.displayMetrics.widthPixels, getDp(160))
        selectPopRef = SoftReference(popWindow)
        setupPopWindow(popWindow, popLayout)
        val btnTakePhoto = popLayout.findViewById<View>(R.id.btn_take_photo)
        val btnChooseAlbum = popLayout.findViewById<View>(R.id.btn_choose_album)
        btnTakePhoto.setOnClickListener { onTakePhotoClick(this@PhotoView, popWindow, it) }
        btnChooseAlbum.setOnClickListener { onChooseAlbumClick(this@PhotoView, popWindow, it) }
    }

    private fun onTakePhotoClick(photoView: PhotoView, popWindow: PopupWindow, view: View) {
        // The tag must hold an Int; any other tag, or none, makes the cast throw before the
        // callback runs.
        photoView.popCallBack?.takePhoto(photoView.tag as Int)
        popWindow.dismiss()
    }

    private fun onChooseAlbumClick(photoView: PhotoView, popWindow: PopupWindow, view: View) {
        photoView.popCallBack?.chooseAlbum(photoView.tag as Int)
        popWindow.dismiss()
    }

    /**
     * Handles setup shared by both popups: tapping outside closes them, and the dismiss listener
     * set here undims the window on every later dismiss too.
     */
    private fun setupPopWindow(popWindow: PopupWindow, popLayout: View) {
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = true
        popWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent_bg))
        popWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0)

        if (windowAlpha != 0f) {
            // A Hilt fragment context wraps the Activity, so its base context is unwrapped; any
            // other context leaves the window undimmed.
            val window = when (context) {
                is Activity -> (context as Activity).window
                is ViewComponentManager.FragmentContextWrapper ->
                    ((context as ViewComponentManager.FragmentContextWrapper).baseContext as Activity).window
                else -> null
            }
            if (window != null) {
                val wlBackground = window.attributes
                wlBackground.alpha = windowAlpha
                window.attributes = wlBackground
                popWindow.setOnDismissListener { restoreWindowAlpha(window) }
            }
        }

        val cancelButton = popLayout.findViewById<View>(R.id.btn_cancel)
        cancelButton.setOnClickListener { onCancelClick(popWindow, it) }
    }

    /**
     * Returns the window to full opacity regardless of the alpha it had before the popup.
     */
    private fun restoreWindowAlpha(window: Window) {
        val wlBackground = window.attributes
        wlBackground.alpha = 1.0f
        window.attributes = wlBackground
    }

    private fun onCancelClick(popWindow: PopupWindow, view: View) {
        popWindow.dismiss()
    }

    /**
     * Like createSelectPop, builds the popup and shows it in the same call.
     */
    private fun createDeletePop() {
        val popLayout = LayoutInflater.from(context).inflate(R.layout.pop_delete, null)
        val popWindow = PopupWindow(popLayout, context.resources.displayMetrics.widthPixels, getDp(106))
        deletePopRef = SoftReference(popWindow)
        setupPopWindow(popWindow, popLayout)
        val deleteButton = popLayout.findViewById<Button>(R.id.btn_delete)
        deleteButton.setOnClickListener { onDeleteClick(this@PhotoView, popWindow, it) }
    }

    /**
     * Returns the slot to its empty state: clears the picture, shows the hint again, clears path
     * and resets both flags.
     */
    private fun onDeleteClick(photoView: PhotoView, popWindow: PopupWindow, view: View) {
        photoView.image.setImageResource(android.R.color.transparent)
        photoView.isToDelete = false
        popWindow.dismiss()
        photoView.tips_image.visibility = View.VISIBLE
        photoView.tips_text.visibility = View.VISIBLE
        photoView.path = ""

        // The inflated layout must contain failed_tip, or findViewById returns null and the
        // visibility change throws.
        val failedTip = photoView.findViewById<TextView>(R.id.failed_tip)

        failedTip.visibility = View.GONE
        photoView.changed = false
        // Called last, after the popup is gone and the state is cleared.
        photoView.popCallBack?.delete()
    }

    /**
     * Used to reshow an existing popup; it repeats the dimming because the dismiss listener
     * restored full opacity.
     */
    private fun showPopWindow(popWindow: PopupWindow) {
        if (windowAlpha != 0f) {
            val window = when (context) {
                is Activity -> (context as Activity).window
                is ViewComponentManager.FragmentContextWrapper ->
                    ((context as ViewComponentManager.FragmentContextWrapper).baseContext as Activity).window
                else -> null
            }
            if (window != null) {
                val wlBackground = window.attributes
                wlBackground.alpha = windowAlpha
                window.attributes = wlBackground
            }
        }
        popWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Toggles the popup: first call creates and shows it, a call while it shows dismisses it, the
     * next call shows it again; a reclaimed popup is rebuilt.
     */
    fun choosePop() {
        if (selectPopRef == null) createSelectPop()
        else {
            when {
                selectPopRef?.get() == null -> createSelectPop()
                else -> {
                    // The earlier branch ruled out a null reference, though the soft reference
                    // could in principle clear between the two get calls.
                    val popWindow = selectPopRef?.get()!!
                    when {
                        popWindow.isShowing -> popWindow.dismiss()
                        else -> showPopWindow(popWindow)
                    }
                }
            }
        }
    }

    /**
     * Same toggle as choosePop, applied to the delete popup.
     */
    fun deletePop() {
        if (deletePopRef == null) createDeletePop()
        else {
            when {
                deletePopRef?.get() == null -> createDeletePop()
                else -> {
                    val popWindow = deletePopRef!!.get()!!
                    when {
                        popWindow.isShowing -> popWindow.dismiss()
                        else -> showPopWindow(popWindow)
                    }
                }
            }
        }
    }

    /**
     * Stays visible until the delete action hides it again.
     */
    fun showFailedTip() {
        val viewById = findViewById<TextView>(R.id.failed_tip)
        viewById.visibility = View.VISIBLE
    }

    /**
     * Returns quietly at any of three steps: a null path, no content Uri for it, or no compressed
     * bitmap; the view is then left unchanged.
     */
    fun setImage(imagePath: String?) {
        if (imagePath == null) return
        val imageUri = ImageUtils.getImageContentUri(imagePath) ?: return
        // Only the second element of the pair returned by ImageUtils is used here.
        val compressBitmap = ImageUtils.getCompressBitmap(imageUri, context).second ?: return
        isToDelete = true
        Glide.with(context).load(compressBitmap).into(image)
        tips_image.visibility = View.INVISIBLE
        tips_text.visibility = View.INVISIBLE
        path = imagePath
        changed = true
    }

    /**
     * Unlike setImage, this leaves path and changed as they are and loads the given string
     * directly, with no compression step.
     */
    fun setImageUrl(path: String) {
        isToDelete = true;
        Glide.with(context).load(path).into(image);
        tips_image.visibility = View.INVISIBLE;
        tips_text.visibility = View.INVISIBLE;
    }
}
