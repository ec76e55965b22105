/*
 * Shows a dialog that asks for a declared value and reports it through mCallback. setParams must
 * run before the dialog is created, because onViewPrepared reads the stored code and optional cap
 * only once. Confirm checks that the text parses as a number and is at least the minimum from the
 * "cogs_min_insure" profile entry, then passes the text on and dismisses. Cancel dismisses and
 * reports an empty string.
 */
package com.velmebex.express.placeorder

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import toast.ToastUtils
import com.velmebex.express.ph.R
import com.velmebex.widget.input.DoubleLimitWatcher
import org.jetbrains.anko.alert

class DeclarationDialog : DialogFragment() {
  /**
   * Stays null until onCreateDialog inflates the layout, so every view lookup is null-safe.
   */
  var rootView: View? = null

  interface ConfirmCallback {
    fun onConfirm(value: String)
  }


  // 保价声明价值上限
  private var insureDeclareValue: Double? = null

  /**
   * Receives the confirmed text, or "" when the user cancels.
   */
  var mCallback: ConfirmCallback? = null
  private var code = ""
  private fun onConfirmClick(it: View) {
    val value = rootView?.findViewById<AppCompatEditText>(R.id._edit)?.text?.toString() ?: ""
    if (value.isEmpty()) {
      ToastUtils.userToast(this, getString(R.string.please_input_declared_value))
      return
    }
    // Text that does not parse is rejected with no message.
    if (!isNumber(value)) {
      return
    }
    val limit = app.prefs.ProfileStore.getCustomAppProfile("cogs_min_insure")

    val minimumInsure = if (!TextUtils.isEmpty(limit)) {
      divideCod(limit)
    } else {
      1L
    }
    // With no profile entry the minimum is 1, so entering "0.5" shows the message and resets the
    // field to "1".
    if (value.isNotEmpty() && isNumber(value) && value.toDouble() < minimumInsure) { // 最低保价
      ToastUtils.userToast(this, String.format(getString(R.string.money_not_less_x), minimumInsure.toString()))
      rootView?.findViewById<AppCompatEditText>(R.id._edit)?.setText(minimumInsure.toString())
      return
    } else {
      // Storing the value lets a recreated view be prefilled with the last confirmed entry.
      code = value
      mCallback?.onConfirm(value)
      dismiss()
    }
  }

  private fun onCancelClick(it: View) {
    dismiss()
    mCallback?.onConfirm("")
  }

  fun clearStatus() {
    code = ""
    rootView?.findViewById<AppCompatEditText>(R.id._edit)?.setText("")
  }

  fun isNumber(text: String): Boolean {
    try {
      text.toDouble()
    } catch (e: NumberFormatException) {
      e.printStackTrace()
      return false
    }
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
  }

  /**
   * The view is inflated before onViewPrepared, because that method finds all its views through
   * rootView.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    rootView =
      LayoutInflater.from(activity).inflate(R.layout.dialog_declaration_value, null)
    onViewPrepared()

    return requireActivity().alert {
      customView = rootView!!

    }.build() as Dialog


  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The window only exists once the dialog is shown, so it is sized here: full width, content
   * height, transparent background, centred.
   */
  override fun onStart() {
    super.onStart()
    val dialog = getDialog()
    //调整dialog尺寸
    if (dialog != null) {
      val width = ViewGroup.LayoutParams.MATCH_PARENT
      val height = ViewGroup.LayoutParams.WRAP_CONTENT

      dialog!!.getWindow()?.setLayout(width, height)
      //透明背景
      dialog!!.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
      val attributes = dialog!!.window?.attributes.apply { this?.gravity = Gravity.CENTER }
      dialog!!.getWindow()?.attributes = attributes
    }
  }

  fun onViewPrepared() {

    // Confirm is enabled only while the field holds text.
    rootView?.findViewById<AppCompatEditText>(R.id._edit)?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        rootView?.findViewById<Button>(R.id._confirm)?.isEnabled = !s.isNullOrEmpty()

      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })
   
    // The text is set after the enabling watcher is added, so the button state matches the
    // prefilled code. DoubleLimitWatcher is added later and does not see this text.
    rootView?.findViewById<AppCompatEditText>(R.id._edit)?.setText(code)
    rootView?.findViewById<Button>(R.id._confirm)?.setOnClickListener {
      onConfirmClick(it)
    }

    rootView?.findViewById<TextView>(R.id._cancel)?.setOnClickListener {
      onCancelClick(it)
    }

    val max_limit = app.prefs.ProfileStore.getCustomAppProfile("cogs_max_insure")

    // A cap from setParams wins; otherwise the "cogs_max_insure" profile entry is used, and
    // 50000.0 applies when that entry is empty.
    val maximumInsure = insureDeclareValue ?: if (!TextUtils.isEmpty(max_limit)) {
      divideCod(max_limit).toDouble()
    } else {
      50000.0
    }

    rootView?.findViewById<AppCompatEditText>(R.id._edit).apply {
      this?.addTextChangedListener(
        DoubleLimitWatcher(
          this@apply!!,
          5,
          2, getString(R.string.declared_value_cannot_exceed_50000),
          maximumInsure
            ?: divideCod(max_limit).toDouble()
        ) {}
      )
    }

  }

  /**
   * The code becomes the prefilled text; a null value leaves the cap to the profile or the
   * default.
   */
  fun setParams(code: String, insure_declare_value: Double? = null) {
    this.code = code
    this.insureDeclareValue = insure_declare_value
  }
}
