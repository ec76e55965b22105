/*
 * Shows a full-width bottom popup with take-photo, choose-album and cancel buttons and dims the
 * activity window while it is open. choosePop acts as a toggle: it builds a new popup when none is
 * cached or the soft reference has been cleared, dismisses it when it is showing, and otherwise
 * shows the cached one again. Each action button runs its callback and then dismisses the popup.
 * The dismiss listener resets window alpha to 1 however the popup closes. A cached popup keeps the
 * listeners bound when it was built, so lambdas passed to later choosePop calls are used only
 * after a rebuild.
 */
package com.velmebex.photo.common

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.velmebex.express.ph.R
import ui.dimension.getDp
import java.lang.ref.SoftReference

class ChoosePopup {
    /**
     * Soft reference, so the popup can be collected under memory pressure and is then rebuilt on
     * the next call.
     */
    private var popupRef : SoftReference<PopupWindow> ?= null
    private fun setWindowAlpha(activity: Activity, alpha: Float) {
        val layoutParams = activity.window.attributes
        //设置透明度, 0为完全透明
        layoutParams.alpha = alpha
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Assigning the attributes back is what makes the new alpha take effect.
        activity.window.attributes = layoutParams
    }

    private fun createPopup(activity: Activity, anchor : View, takePhoto : () -> Unit, chooseAlbum : () -> Unit) {
        val popupView = LayoutInflater.from(activity).inflate(R.layout.pop_choose, null)
        val popupWindow = PopupWindow(popupView, activity.resources.displayMetrics.widthPixels, getDp(160))
        popupRef = SoftReference(popupWindow)
        // Showing before the button listeners are attached is harmless, because no click can
        // arrive until this method returns.
        showPopup(activity, anchor, popupWindow, popupView)

        popupView.findViewById<TextView>(R.id.btn_take_photo).setOnClickListener(TakePhotoClickListener(takePhoto, popupWindow))

        popupView.findViewById<TextView>(R.id.btn_choose_album).setOnClickListener(ChooseAlbumClickListener(chooseAlbum, popupWindow))
    }

    /**
     * Configures a newly built popup once; the dismiss listener and cancel listener stay attached
     * for every later show.
     */
    private fun showPopup(activity: Activity, anchor: View, popupWindow: PopupWindow, popupView: View) {
        //设置外部可点击
        popupWindow.isOutsideTouchable = true
        //设置可获取焦点
        popupWindow.isFocusable = true
        //设置背景图
        popupWindow.setBackgroundDrawable(
            activity.resources.getDrawable(R.drawable.transparent_bg)
        )
        //显示位置  底部
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        //设置消失监听
        popupWindow.setOnDismissListener {
            //恢复透明度
            setWindowAlpha(activity, 1f)
        }
        //背景半透明
        setWindowAlpha(activity, 0.5f)
        //点击事件
        popupView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(CancelClickListener(popupWindow))
    }


    /**
     * Skips setup because a cached popup still has its settings and listeners; only the dimming
     * has to be applied again.
     */
    private fun showExistingPopup(activity: Activity, anchor: View, popupWindow: PopupWindow) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        setWindowAlpha(activity, 0.5f)
    }

    fun choosePop(activity: Activity, anchorView: View, takePhoto : () -> Unit, chooseAlbum : () -> Unit) {
        val it = popupRef
        if (it == null) {
            createPopup(activity, anchorView, takePhoto, chooseAlbum)
        } else {
            // Reference present but cleared, so the popup is rebuilt just like the first time.
            if (it.get() == null) {
                createPopup(activity, anchorView, takePhoto, chooseAlbum)
            } else if (popupRef?.get()!!.isShowing) {
                popupRef?.get()!!.dismiss()
            } else {
                showExistingPopup(activity, anchorView, popupRef!!.get()!!)
            }
        }
    }


    // 拍照按钮的点击监听
    private class TakePhotoClickListener(
        private val takePhoto: () -> Unit,
        private val popupWindow: PopupWindow
    ) : View.OnClickListener {
        /**
         * The callback runs before dismiss, so the window stays dimmed until it returns.
         */
        override fun onClick(v: View) {
            takePhoto()
            popupWindow.dismiss()
        }
    }

    // 相册按钮的点击监听
    private class ChooseAlbumClickListener(
        private val chooseAlbum: () -> Unit,
        private val popupWindow: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            chooseAlbum()
            popupWindow.dismiss()
        }
    }

    // 取消按钮的点击监听
    private class CancelClickListener(
        private val popupWindow: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            popupWindow.dismiss()
        }
    }
}
