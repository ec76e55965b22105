package com.velmebex.express.image

import android.content.Context
import android.view.View
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import language.LanguageStore
import com.velmebex.express.ph.R

class ImageDisplayActivity : ImagePreviewDelActivity() {
    companion object {
        const val IS_DISPLAY = "isDisplay"
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context before super runs means resources this activity resolves, including
        // the dialog strings, use the locale from LanguageStore.
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }
    override fun onClick(view: View?) {
        // view!! throws if onClick is called with null, and clicks on other ids are ignored.
        if (view!!.id == R.id.btn_del) {
            showDeleteDialog()
        } else if (view.id == R.id.btn_back) {
            onBackPressed()
        }
    }
    private fun showDeleteDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(getText(R.string.hint).toString())
        builder.setMessage(getString(R.string.hintDelete))
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.setPositiveButton(getString(R.string.confirm)) { dialog, which ->
            dialog.dismiss()
            //删除当前图片
            B.removeAt(C)
            // The count text is formatted with C + 1 and B.size. For example, C = 1 with four
            // entries left passes 2 and 4.
            if (B.size > 0) {
                //重新设置进适配器
                I.setData(B)
                I.notifyDataSetChanged()
                D.text = getString(
                    R.string.ip_preview_image_count,
                    C + 1,
                    B.size
                )
            } else {
                onBackPressed()
            }
        }
        builder.show()
    }

    override fun onResume() {
        super.onResume()
        // The flag is re-read on every resume and defaults to false, so the delete button stays
        // visible unless the launching intent set IS_DISPLAY to true.
        var isDisplay = false
        intent.extras?.let{
            isDisplay = it.getBoolean(IS_DISPLAY, false)
        }
        G.findViewById<View>(R.id.btn_del).visibility = if(isDisplay) View.GONE else View.VISIBLE
    }
}
