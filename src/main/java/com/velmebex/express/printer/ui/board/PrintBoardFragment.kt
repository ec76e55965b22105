/*
 * Runs a print-layout editor screen that combines a free-text input field with a DrawingBoard that
 * holds text boxes, images, QR codes and barcodes. Tab clicks add content or open the
 * TextOperationView style panel. That panel's callbacks write the chosen style either to the input
 * field through textStyle or to the board's top TextPrinterView through printerStyle, and
 * operationTarget picks between the two. A global-layout listener compares the visible window
 * frame with the root height to detect the soft keyboard and move focus. Submitting is gated by
 * the isSubmitting flag, which only a fragment result with REQUEST_RESET_SUBMIT and RESULT_OK
 * clears again.
 */
package com.velmebex.express.printer.ui.board

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.base.ui.photo.CameraPermissionFragment
import com.velmebex.express.printer.ui.PrintImageCropActivity
import com.velmebex.express.printer.ui.dialog.PrintBottomDialog
import com.velmebex.express.printer.ui.dialog.PrintImageOpDialog
import com.velmebex.express.printer.ui.textbox.TextOperationView
import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.printer.ui.view.TextPrinterView
import com.velmebex.express.printer.ui.view.clickWithTrigger
import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.util.MatrixPool
import com.velmebex.express.printer.util.RectPool
import com.velmebex.express.printer.util.TextStyleUtils
import com.velmebex.express.printer.widget.PrintTextEditTextView
import com.velmebex.express.printer.widget.PrinterFrameLayout
import com.velmebex.widget.button.TabButton
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.titlebar.TitleBar
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import app.text.ImageElement
import app.text.SpecialText
import app.text.StyledTextElement
import app.text.TextParams
import org.jetbrains.anko.alert
import com.velmebex.express.ph.R
import toast.userToast
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

/**
 * Fragment hosting the print board. Most views are looked up again with requireView().findViewById
 * on every use, so any method here that uses requireView may only run while the fragment's view
 * exists; hideSoftInput, takePhotoResult and the keyboard listener use the nullable view instead.
 */
class PrintBoardFragment : CameraPermissionFragment() {

    companion object {
        /**
         * Request code matched in onActivityResult to pick up the path of a cropped image.
         */
        private const val REQUEST_IMAGE_CROP = 0x555
        /**
         * Request code that onFragmentResult waits for, together with RESULT_OK, before it clears
         * isSubmitting and allows another submit.
         */
        private const val REQUEST_RESET_SUBMIT = 0x556
    }

    /**
     * Loads the native library named "image-filter-lib" when each fragment instance is
     * constructed, before any view or image work begins.
     */
    init {
        System.loadLibrary("image-filter-lib")
    }

    /**
     * Replaced with a fresh TextParams whenever the input text becomes empty, so styles set for
     * earlier text do not carry over to new text.
     */
    private var textStyle = TextParams() // 操作输入框中文本样式
    /**
     * Reset to a fresh TextParams each time editCallback reports a styled text element, so its
     * values only describe edits made since that selection.
     */
    private var printerStyle = TextParams() // drawing中选中的printer样式

    /**
     * These four hold the input field's padding as read once in initListeners. The padding
     * handlers use them as lower bounds, and afterTextChanged restores them when the text is
     * cleared.
     */
    private var inputPaddingLeft = 0
    private var inputPaddingTop = 0
    private var inputPaddingRight = 0
    private var inputPaddingBottom = 0

    /**
     * Set to 1 on a touch-down in the input field or when the text tab opens the panel, and to 2
     * when a board text element is edited. It is briefly 3 while the panel is being filled, and
     * every style callback ignores 3 because it matches no when-branch.
     */
    private var operationTarget = 0 // 记录当前点击的是哪个view 1Input/2Printer

    /**
     * Built on first access, so it needs the fragment view to exist. Array indices 0 to 4 are the
     * positions that updateTabSelection receives: text, text box, image, QR code and barcode.
     */
    private val tabViews: Array<TabButton> by lazy {
        arrayOf(
            requireView().findViewById<TabButton>(R.id.print_main_tab_text),
            requireView().findViewById<TabButton>(R.id.print_main_tab_text_box),
            requireView().findViewById<TabButton>(R.id.print_main_tab_image),
            requireView().findViewById<TabButton>(R.id.print_main_tab_qr_code),
            requireView().findViewById<TabButton>(R.id.print_main_tab_bar_code)
        )
    }

    /**
     * True from the first accepted submit tap until onFragmentResult clears it. While it is true,
     * the submit button launches nothing.
     */
    private val isSubmitting = AtomicBoolean(false)

    /**
     * Kept in a field so the same listener instance can be passed to the observer both when
     * registering and when removing it.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onKeyboardVisibilityChanged() }

    /**
     * The fully qualified call is needed because, inside the class, an unqualified call to this
     * name would resolve to this member and recurse. Running it in launchWhenCreated holds the
     * work until the lifecycle is at least CREATED.
     */
    private fun clearSplitImageCaches() {
        lifecycleScope.launchWhenCreated {
            com.velmebex.express.printer.ui.board.clearSplitImageCaches()
        }
    }

    override fun getLayoutRes(): Int = R.layout.print_fragment_board

    /**
     * Camera or gallery result from the superclass. The nullable view lookup means nothing is
     * added if the view is already gone.
     */
    override fun takePhotoResult(uri: Uri) {
        view?.findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)?.addImage(uri)
    }

    /**
     * Clears the split-image caches before wiring any listener, so the board starts without
     * leftovers from an earlier session.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        clearSplitImageCaches()
        initListeners()
    }

    @SuppressLint("MissingPermission")
    private fun initListeners() {
        // Parks the tab indicator at x -200. The non-text tab handlers use the same position, and
        // only the text tab moves the indicator under itself.
        requireView().findViewById<View>(R.id._indicator).x = -200F
        // The padding is captured before any style callback can change it, so the four fields keep
        // the layout's own values.
        inputPaddingLeft = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingLeft
        inputPaddingRight = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingRight
        inputPaddingTop = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingTop
        inputPaddingBottom = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingBottom

        requireView().findViewById<TitleBar>(R.id.print_fragment_board_title).back.clickWithTrigger {
            onBackPressedSupport()
        }

        // Submit button: it first hides the hint, closes the keyboard, deselects the board and
        // hides its op views, then checks for content.
        requireView().findViewById<TitleBar>(R.id.print_fragment_board_title).imageRight.clickWithTrigger {
            requireView().findViewById<TextView>(R.id._print_input_hint).visibility = GONE
            hideSoftInput()
            requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).setTopSelectStatus(false)
            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).clearFocus()
            requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).visibleOpViews(null)
            val drawingBoard = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
            val input = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input)
            // Content counts as empty only when the board has no top printer view and the input
            // holds nothing but whitespace. For text made only of spaces the hint stays hidden,
            // while a truly empty field shows it again; either way a toast is shown and submit
            // stops.
            if (drawingBoard.topPrinterView == null && input.text.toString().isBlank()) {
                if (!TextUtils.isEmpty(input.text.toString())) {
                    requireView().findViewById<TextView>(R.id._print_input_hint).visibility = GONE
                } else {
                    requireView().findViewById<TextView>(R.id._print_input_hint).visibility = View.VISIBLE
                }
                userToast(getString(R.string.content_cannot_be_empty))
                return@clickWithTrigger
            }
            // 提交
            synchronized(isSubmitting) {
                // The check and the set run inside one synchronized block so two quick taps cannot
                // both see false. For example, the first tap sets the flag and launches, and the
                // second tap finds it true and does nothing.
                if (!isSubmitting.get()) {
                    isSubmitting.set(true)
                    // launchWhenResumed suspends the block until the fragment is at least RESUMED,
                    // so submitPreview does not run while the screen is paused.
                    lifecycleScope.launchWhenResumed {
                        submitPreview()
                    }
                }
            }
        }

        // Tab and drawing-board wiring need the padding fields above and the views of this layout
        // to be ready.
        initTabListeners()
        initDrawingBoardCallbacks()

        // A tap on the frame's own empty area focuses the input, closes the style panel and asks
        // for the soft keyboard implicitly.
        requireView().findViewById<PrinterFrameLayout>(R.id.print_fragment_board_content_pfl)
            .setClickSelfCallback {
                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).requestFocus()
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(
                    requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing),
                    InputMethodManager.SHOW_IMPLICIT
                )
            }

        // When the input reports that the keyboard was hidden, it drops focus so the cursor does
        // not stay active without a keyboard.
        requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).onKeyBoardHideListener =
            { _, _ ->
                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).clearFocus()
            }

        // The listener is attached through the image tab's tree observer, which fires on layout
        // passes in this window, including those caused by the keyboard opening or closing.
        requireView().findViewById<TabButton>(R.id.print_main_tab_image).viewTreeObserver
            .addOnGlobalLayoutListener(keyboardLayoutListener)

        // 清除
        requireView().findViewById<AppCompatImageView>(R.id.print_fragment_board_clear).clickWithTrigger {
            // The confirmation dialog clears both the board's child views and the input text.
            // Clearing the text also fires afterTextChanged, which resets textStyle and the
            // padding.
            requireActivity().alert {
                positiveButton(R.string.confirm) {
                    requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).removeAllViews()
                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setText("")
                }
                negativeButton(R.string.cancel) {
                    it.dismiss()
                }
            }.show()
        }
    }


    /**
     * 键盘是否显示
     */
    private fun onKeyboardVisibilityChanged() {
        // The window's visible frame shrinks when the keyboard covers part of it. For example, a
        // root height of 2000 px with a visible height of 1200 px means the keyboard is shown.
        val rect = Rect()
        // It returns early when the view is already gone, so layout passes after teardown do
        // nothing.
        view?.findViewById<TabButton>(R.id.print_main_tab_image)?.getWindowVisibleDisplayFrame(rect) ?: return
        val screenHeight = requireView().findViewById<ConstraintLayout>(R.id.print_fragment_board_root).height
        // Equal heights are read as "no keyboard": the input loses focus and any open bottom
        // dialog of the board is dismissed.
        if (rect.height() == screenHeight) {// 键盘没显示
            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).clearFocus()
            // With no bottom dialog on the board, the handler stops after clearing focus.
            val printBottomDialog = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).printBottomDialog
                ?: return
            if (printBottomDialog.isShowing) {
                printBottomDialog.dismiss()
            }
        } else {    // 键盘显示
            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).requestFocus()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTabListeners() {
        // Image tab: marks position 2 and sets the superclass cache prefix before choosePop opens
        // the picker, then closes the panel and keyboard.
        requireView().findViewById<TabButton>(R.id.print_main_tab_image).clickWithTrigger {
            updateTabSelection(2)
            mCachePrefix = "PrintBoard"
            // 照片输出
            choosePop()
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            hideSoftInput()
            requireView().findViewById<View>(R.id._indicator).x = -200F
        }

        // Text-box tab: marks position 1 and asks the board to add a new text box, with the panel
        // and keyboard closed.
        requireView().findViewById<TabButton>(R.id.print_main_tab_text_box).clickWithTrigger {
            updateTabSelection(1)// 添加文本到画板中
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).addTextBox()
            hideSoftInput()
            requireView().findViewById<View>(R.id._indicator).x = -200F
        }

        // 输入框文本处理
        requireView().findViewById<TabButton>(R.id.print_main_tab_text).clickWithTrigger {
            // Text tab: clears the board selection so the style panel edits the input field, not a
            // board element.
            updateTabSelection(0)
            requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).changeSelectedFalse()
            val operationTextView = requireView().findViewById<TextOperationView>(R.id._operation_view_text)
            // The tab toggles the panel. Opening it fills it from textStyle while operationTarget
            // is 3, so the callbacks it triggers are ignored, and only then switches the target to
            // 1.
            if (operationTextView.visibility == GONE) {
                hideSoftInput()
                operationTarget = 3
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).operationView(textStyle)
                operationTarget = 1
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            }
            // Unlike the other tabs, this one moves the indicator under the text tab, whether the
            // panel was just opened or closed.
            requireView().findViewById<View>(R.id._indicator).x = requireView().findViewById<TabButton>(R.id.print_main_tab_text).x
        }

        // 二维码
        requireView().findViewById<TabButton>(R.id.print_main_tab_qr_code).clickWithTrigger {
            // QR tab: the dialog's content callback turns the entered string into a QR bitmap and
            // adds it as TYPE_SECOND. When generation returns null, nothing is added.
            updateTabSelection(3)
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            PrintBottomDialog(
                "",
                context,
                { content ->
                    createQrCodeBitmap(content)?.let {
                        requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).addImage(it, ImageElement.TYPE_SECOND)
                    }
                },
                getString(R.string.please_enter_to_generate_qrcode)
            )
            hideSoftInput()
            requireView().findViewById<View>(R.id._indicator).x = -200F
        }

        // 条形码
        requireView().findViewById<TabButton>(R.id.print_main_tab_bar_code).clickWithTrigger {
            // Barcode tab: same flow as the QR tab, but it adds a Code 128 bitmap as TYPE_THIRD
            // and also passes the raw content to the board.
            updateTabSelection(4)
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            PrintBottomDialog(
                "",
                context,
                { content ->
                    createCode128Bitmap(content)?.let {
                        requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).addImage(it, ImageElement.TYPE_THIRD, content)
                    }
                },
                getString(R.string.please_enter_to_generate_barcode)
            )
            hideSoftInput()
            requireView().findViewById<View>(R.id._indicator).x = -200F
        }

        // Every callback below branches on operationTarget. Branch 1 styles the input field
        // through textStyle. Branch 2 styles the board's top TextPrinterView through printerStyle
        // and mirrors the values into its StyledTextElement model. Any other value does nothing.
        requireView().findViewById<TextOperationView>(R.id._operation_view_text).setViewOperationListener(
            object : TextOperationView.TextOperationListener {
                // 文本操作

                // 文本对齐方式
                override fun alignStyle(relativeType: Int) {
                    when (operationTarget) {
                        1 -> {
                            // For the input, the gravity is stored in textStyle first and then
                            // applied, so the stored style and the view stay the same.
                            textStyle.gravity = relativeType
                            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).gravity =
                                textStyle.gravity
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                // The value goes to printerStyle, then to the element model, and
                                // the view reads it back from the model, so the model is the
                                // source the view follows.
                                printerStyle.gravity = relativeType
                                (printView.printerViewModel() as StyledTextElement).gravity =
                                    printerStyle.gravity
                                printView.gravity =
                                    (printView.printerViewModel() as StyledTextElement).gravity
                            }
                        }
                    }
                }

                // Line spacing: TextStyleUtils.newValue gets the base multiplier, a 0.1 step and
                // progress i. The result is applied as the spacing multiplier with zero extra
                // spacing, and the progress is kept so the panel can show it again.
                override fun onAlignChange(view: View?, i: Int) {// 行间距
                    when (operationTarget) {
                        1 -> {
                            textStyle.lineSpacingExtraMul =
                                TextStyleUtils.newValue(textStyle.baseLineSpacingExtraMul, 0.1, i)
                            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setLineSpacing(
                                0F,
                                textStyle.lineSpacingExtraMul
                            )
                            textStyle.lineSpacingExtraMulProgress = i
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                printerStyle.lineSpacingExtraMul =
                                    TextStyleUtils.newValue(printerStyle.baseLineSpacingExtraMul, 0.1, i)
                                // The board path applies the same multiplier to the view and
                                // stores both the multiplier and the progress in the element
                                // model.
                                printView.setLineSpacing(0F, printerStyle.lineSpacingExtraMul)
                                (printView.printerViewModel() as StyledTextElement).lineSpacingExtraMul =
                                    printerStyle.lineSpacingExtraMul
                                (printView.printerViewModel() as StyledTextElement).lineSpacingExtraMulProgress = i
                            }
                        }
                    }
                }

                // Font size: with a non-empty selection the size is stored only for the selected
                // substring, and with no selection it applies to the whole input. Both use
                // newValue with base 16.0, step 1.0 and progress i.
                override fun onTextSizeChange(view: View?, i: Int) {// 字体大小
                    when (operationTarget) {
                        1 -> {
                            // selectionEnd greater than selectionStart means a real range is
                            // selected. An empty selection or a bare cursor takes the whole-text
                            // path.
                            val startSelect = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).selectionStart
                            val endSelect = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).selectionEnd
                            if (endSelect > startSelect) {
                                val selectStr = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString()
                                    .substring(startSelect, endSelect)
                                // specialTextMap is keyed by the selected text itself, so equal
                                // substrings share one SpecialText entry. Selecting "ab" at two
                                // places edits the same entry.
                                val specText = textStyle.specialTextMap[selectStr]
                                if (specText != null) {
                                    specText.textSize =
                                        TextStyleUtils.newValue(16.0, 1.0, i)
                                    specText.select = selectStr
                                    textStyle.specialTextMap[selectStr] = specText
                                } else {
                                    val spec = SpecialText()
                                    spec.textSize = TextStyleUtils.newValue(16.0, 1.0, i)
                                    spec.select = selectStr
                                    textStyle.specialTextMap[selectStr] = spec
                                }
                            } else {
                                // The whole-text size and its progress go into textStyle. The
                                // per-substring entries in specialTextMap stay as they are.
                                textStyle.newTextSize = TextStyleUtils.newValue(16.0, 1.0, i)
                                textStyle.textSizeProgress = i
                            }
                            // changeTextStyle rebuilds the input styling from textStyle. The fixed
                            // textSize assignment that follows is skipped while newTextSize is
                            // still 0f.
                            TextStyleUtils.changeTextStyle(
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input),
                                textStyle
                            )
                            if (textStyle.newTextSize != 0f) {
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).textSize =
                                    textStyle.newTextSize
                            }
                            // Restyling the input can disturb the selection, so the original range
                            // is selected again. When there was no range, the cursor goes to the
                            // end of the text.
                            if (endSelect > startSelect) {
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setSelection(
                                    startSelect,
                                    endSelect
                                )
                            } else {
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setSelection(
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString().length
                                )
                            }
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                // For a board element the size always applies to the whole
                                // element. changeTextStyleAll restyles the view, and then the size
                                // and progress are written to the model.
                                printerStyle.newTextSize =
                                    TextStyleUtils.newValue(16.0, 1.0, i)
                                TextStyleUtils.changeTextStyleAll(printView, printerStyle)
                                (printView.printerViewModel() as StyledTextElement).textSize = printerStyle.newTextSize
                                (printView.printerViewModel() as StyledTextElement).textSizeProgress = i
                            }
                        }
                    }
                }

                // Decoration flags: set values 17, 18, 19 and 20 map to bold, italic, underline
                // and deleteLine. A missing value turns that flag off, so each call replaces all
                // four flags.
                override fun onTextStyle(value: HashSet<Int>) {// 加粗
                    when (operationTarget) {
                        1 -> {
                            val startSelect =
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).selectionStart
                            val endSelect = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).selectionEnd
                            if (endSelect > startSelect) {
                                val selectStr = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString()
                                    .substring(startSelect, endSelect)
                                // Same selection keying as for text size. An existing SpecialText
                                // keeps its size and has only its four flags replaced.
                                val specText = textStyle.specialTextMap[selectStr]
                                if (specText != null) {
                                    specText.bold = value.contains(17)
                                    specText.italic = value.contains(18)
                                    specText.underline = value.contains(19)
                                    specText.deleteLine = value.contains(20)
                                    specText.select = selectStr
                                    textStyle.specialTextMap[selectStr] = specText
                                } else {
                                    val spec = SpecialText()
                                    spec.bold = value.contains(17)
                                    spec.italic = value.contains(18)
                                    spec.underline = value.contains(19)
                                    spec.deleteLine = value.contains(20)
                                    spec.select = selectStr
                                    textStyle.specialTextMap[selectStr] = spec
                                }
                            } else {
                                // With no selection, the four flags are applied to the whole input
                                // through textStyle.
                                textStyle.bold = value.contains(17)
                                textStyle.italic = value.contains(18)
                                textStyle.underline = value.contains(19)
                                textStyle.deleteLine = value.contains(20)
                            }
                            TextStyleUtils.changeTextStyle(
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input),
                                textStyle
                            )
                            if (endSelect > startSelect) {
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setSelection(
                                    startSelect,
                                    endSelect
                                )
                            } else {
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setSelection(
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString().length
                                )
                            }
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                // The board path writes the flags to printerStyle, restyles the
                                // whole view, then copies each flag into the element model.
                                printerStyle.bold = value.contains(17)
                                printerStyle.italic = value.contains(18)
                                printerStyle.underline = value.contains(19)
                                printerStyle.deleteLine = value.contains(20)
                                TextStyleUtils.changeTextStyleAll(printView, printerStyle)
                                (printView.printerViewModel() as StyledTextElement).bold =
                                    printerStyle.bold
                                (printView.printerViewModel() as StyledTextElement).italic =
                                    printerStyle.italic
                                (printView.printerViewModel() as StyledTextElement).underline =
                                    printerStyle.underline
                                (printView.printerViewModel() as StyledTextElement).deleteLine =
                                    printerStyle.deleteLine
                            }
                        }
                    }
                }

                // Shift right: left padding grows by value, right padding shrinks by value. Both
                // are clamped, for the input and for a board text element.
                override fun paddingLeft(value: Int) {
                    when (operationTarget) {
                        1 -> {
                            // The left padding is capped at measuredWidth minus 200. For example,
                            // width 1000, padding 100 and value 50 give 150, since 150 is below
                            // 800. Starting from 790, the same value would give 800.
                            textStyle.paddingLeft =
                                if (requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingLeft + value < requireView().findViewById<PrintTextEditTextView>(
                                        R.id.print_fragment_board_input
                                    ).measuredWidth - 200
                                ) {
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingLeft + value
                                } else requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).measuredWidth - 200
                            // The right padding never drops below the layout's original
                            // inputPaddingRight. For example, 80 minus 50 is 30; if
                            // inputPaddingRight is 40, the result is 40.
                            textStyle.paddingRight =
                                if (requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingRight - value > inputPaddingRight) {
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingRight - value
                                } else inputPaddingRight
                            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setPadding(
                                textStyle.paddingLeft,
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingTop,
                                textStyle.paddingRight,
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingBottom
                            )
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                // For a board element the left padding grows with no upper cap.
                                printerStyle.paddingLeft = printView.paddingLeft + value
                                // The right padding floors at 0 instead of an original value. For
                                // example, padding 30 and value 50 give 0.
                                printerStyle.paddingRight =
                                    if (printView.paddingRight >= value) printView.paddingRight - value else 0
                                printView.setPadding(
                                    printerStyle.paddingLeft,
                                    printView.paddingTop,
                                    printerStyle.paddingRight,
                                    printView.paddingBottom
                                )
                            }
                        }
                    }
                }

                // Mirror of paddingLeft: right padding grows, capped at measuredWidth minus 200,
                // and left padding shrinks, down to at most inputPaddingLeft for the input or to 0
                // for a board element.
                override fun paddingRight(value: Int) {
                    when (operationTarget) {
                        1 -> {
                            // For example, width 1000, right padding 100 and value 50 give 150.
                            // Once the sum reaches 800 or more, 800 is used.
                            textStyle.paddingRight =
                                if (requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingRight + value < requireView().findViewById<PrintTextEditTextView>(
                                        R.id.print_fragment_board_input
                                    ).measuredWidth - 200
                                ) {
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingRight + value
                                } else {
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).measuredWidth - 200
                                }
                            // The left padding falls back to the original inputPaddingLeft once
                            // subtracting value would not stay above it.
                            textStyle.paddingLeft =
                                if (requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingLeft - value > inputPaddingLeft) {
                                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingLeft - value
                                } else inputPaddingLeft
                            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setPadding(
                                textStyle.paddingLeft,
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingTop,
                                textStyle.paddingRight,
                                requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).paddingBottom
                            )
                        }
                        2 -> {
                            val printView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                                .topPrinterView
                            if (printView is TextPrinterView) {
                                // A board element's right padding grows by value without a cap,
                                // and its left padding floors at 0.
                                printerStyle.paddingRight = printView.paddingRight + value
                                printerStyle.paddingLeft =
                                    if (printView.paddingLeft >= value) printView.paddingLeft - value else 0
                                printView.setPadding(
                                    printerStyle.paddingLeft,
                                    printView.paddingTop,
                                    printerStyle.paddingRight,
                                    printView.paddingBottom
                                )
                            }
                        }
                    }
                }
            })

        // Keeps the hint in line with the text. An empty text also discards textStyle and restores
        // the original padding, so the next text starts unstyled.
        requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {// 无文字时，重置操作的view
                    textStyle = TextParams()
                    requireView().findViewById<TextView>(R.id._print_input_hint).visibility = View.VISIBLE
                    requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setPadding(
                        inputPaddingLeft,
                        inputPaddingTop,
                        inputPaddingRight,
                        inputPaddingBottom
                    )
                } else {
                    requireView().findViewById<TextView>(R.id._print_input_hint).visibility = GONE
                }
            }
        })

        // 输入框点击
        requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input)
            .setOnTouchListener { _, event ->
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    // A touch-down anywhere in the input makes later panel callbacks style the
                    // input. Returning false leaves the event to the field's normal handling, so
                    // cursor placement and focus still work.
                    operationTarget = 1
                }
                false
            }

        // The board asks before growing. The answer is false, with an alert, once the taller of
        // the input and the board passes ten screen heights. For example, with 2000 px screens the
        // limit is 20000 px.
        requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
            .overMaxHeightCheck = {
                if (max(
                        requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).height,
                        requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).currentHeight
                    ) > resources.displayMetrics.heightPixels * 10
                ) {
                    requireActivity().alert {
                        positiveButton(R.string.confirm) {
                            it.dismiss()
                        }
                    }.show()
                    false
                } else {
                    true
                }
            }
    }

    @SuppressLint("MissingPermission")
    private fun initDrawingBoardCallbacks() {
        // Each callback below is set on the same DrawingBoard instance. inputView is assigned
        // last, once the callbacks are in place.
        val drawingBoard = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
        // 打印view点击
        drawingBoard.imageClickCallback = {
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            hideSoftInput()
        }

        // 图片编辑 or printerView编辑
        drawingBoard.editCallback = { styledTextElement, imageElement ->
            if (styledTextElement != null) {
                // Editing a board text element selects the text tab and fills the panel from the
                // element while operationTarget is 3, so that filling changes nothing. It then
                // targets 2.
                updateTabSelection(0)
                operationTarget = 3
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).operationView(styledTextElement)
                operationTarget = 2
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = View.VISIBLE
                // printerStyle is reset after the panel is filled, so its values come only from
                // the edits made for this element.
                printerStyle = TextParams() // 重新初始化选中view的操作值
            } else if (imageElement != null) {
                requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
                hideSoftInput()

                // The image's brightness and contrast are read before the dialog opens and handed
                // to the close action, which therefore gets the pre-edit values.
                val brightness = imageElement.brightness
                val contrast = imageElement.contrast

                // run makes the dialog the receiver, so each callback is set on this dialog, and
                // this inside the run block refers to it.
                PrintImageOpDialog(requireContext(), brightness, contrast).run {
                    mBrightChangeLightCallback = BrightnessChangeCallback(this@PrintBoardFragment)
                    mContrastChangeLightCallback = ContrastChangeCallback(this@PrintBoardFragment)
                    mCropCallback = CropImageAction(imageElement, this@PrintBoardFragment)
                    mCloseCallback = ApplyImageOptionsAction(this@PrintBoardFragment, brightness, contrast, this)
                    mConfirmCallback = {
                        dismiss()
                    }
                }
            }
        }

        // Tapping a text box closes the panel, drops focus from the input and hides the keyboard.
        drawingBoard.textBoxClickCallback = {
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility = GONE
            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).clearFocus()
            hideSoftInput()
        }

        // 清除焦点的
        drawingBoard.clearFocusCallback = { isValid, height ->
            val inputView = view?.findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input)
            if (inputView != null) {
                // When the board reports isValid, the input always loses focus. Otherwise it loses
                // focus only if the reported height exceeds the input's height, and regains it if
                // not.
                if (isValid) {
                    inputView.clearFocus()
                } else {
                    if (height > inputView.height) {
                        inputView.clearFocus()
                    } else {
                        inputView.requestFocus()
                    }
                }
            }
        }

        drawingBoard.inputView = requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input)
    }

    /**
     * 生成二维码图片
     */
    fun createQrCodeBitmap(content: String): Bitmap? {
        // Only WriterException is caught, and then the method returns null. Callers skip adding an
        // image on null.
        try {
            // The size is two thirds of the smaller screen side. For example, 1080 by 2340 px
            // gives 720 and 1560, so the QR bitmap is 720 by 720 with no margin.
            val width = resources.displayMetrics.widthPixels / 3 * 2
            val height = resources.displayMetrics.heightPixels / 3 * 2

            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(0).setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.WHITE).create()
            return ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, min(width, height), min(width, height), options)
        } catch (e: WriterException) {
        }
        return null
    }

    /**
     * 生成条形码图片
     */
    fun createCode128Bitmap(content: String): Bitmap? {
        // Same error handling as the QR method: a WriterException leads to null.
        try {
            // Integer division runs before the multiply, so 1080 becomes 360 and then 720.
            val width = resources.displayMetrics.widthPixels / 3 * 2

            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(2).setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.WHITE).create()
            // Width is the larger of that value and 150, height the smaller. For 720 this gives a
            // 720 by 150 bitmap, and on a screen narrower than 225 px the two sides swap.
            return ScanUtil.buildBitmap(
                content,
                HmsScanBase.CODE128_SCAN_TYPE,
                max(width, 150),
                min(width, 150),
                options
            )
        } catch (e: WriterException) {
        }
        return null
    }

    /**
     * 更新tab选中状态
     */
    private fun updateTabSelection(position: Int) {
        // Exactly one tab is selected, the one whose index equals position. A position outside 0
        // to 4 leaves all tabs unselected.
        for (i in tabViews.indices) {
            tabViews[i].isSelected = position == i
            // Only the text tab gets the first color when selected. Every other tab, including a
            // selected non-text tab, gets the second color.
            if (tabViews[i].isSelected && tabViews[i] == requireView().findViewById<TabButton>(R.id.print_main_tab_text)) {
                tabViews[i].tabTV.setTextColor(Color.parseColor("#303133"))
            } else {
                tabViews[i].tabTV.setTextColor(Color.parseColor("#909399"))
            }
        }
    }

    /**
     * Besides closing the keyboard through the superclass, this drops input focus. The nullable
     * lookup makes it do nothing to the input once the view is gone.
     */
    override fun hideSoftInput() {
        super.hideSoftInput()
        view?.findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input)?.clearFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions are needed before the crop path is read, so a cancelled or
        // unrelated result adds nothing.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // The cropped file is loaded scaled against two thirds of the screen width and added
            // with type 0. If the path or the bitmap is null, nothing is added.
            data.getStringExtra(PrintImageCropActivity.CROP_IMAGE_PATH)?.let { imagePath ->
                BitmapLoader.loadBitmapWithScale(
                    imagePath,
                    resources.displayMetrics.widthPixels / 3 * 2
                )?.let { bitmap ->
                    view?.findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)?.addImage(
                        bitmap,
                        0
                    )
                }
            }
        }
    }

    /**
     * Always returns true, so the back press is consumed here in both branches.
     */
    override fun onBackPressedSupport(): Boolean {
        // With an empty input and a board with no children, the activity finishes at once. Any
        // content leads to a confirmation dialog, which hides the keyboard and pops the fragment
        // on confirm.
        if (TextUtils.isEmpty(requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString())
            && requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).childCount <= 0
        ) {
            _mActivity.finish()
        } else {
            requireActivity().alert(R.string.sure_exit, null) {
                positiveButton(R.string.confirm) {
                    hideSoftInput()
                    pop()
                }
                negativeButton(R.string.cancel) {
                    it.dismiss()
                }
            }.show()
        }
        return true
    }

    override fun onDestroyView() {
        // The view has already left its container; the listener sits in the window's observer.
        requireActivity().window.decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(keyboardLayoutListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Both pools are cleared only when the fragment is destroyed, not on onDestroyView.
        MatrixPool.clear()
        RectPool.clear()
        super.onDestroy()
    }

    /**
     * The keyboard is hidden for every fragment result, but only the reset-submit request with
     * RESULT_OK reopens submitting.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        hideSoftInput()
        if (requestCode == REQUEST_RESET_SUBMIT && resultCode == Activity.RESULT_OK) {
            isSubmitting.set(false)
        }
    }

    /**
     * After a return to this screen, the hint visibility is set again from the current text.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString())) {
            requireView().findViewById<TextView>(R.id._print_input_hint).visibility = GONE
        } else {
            requireView().findViewById<TextView>(R.id._print_input_hint).visibility = View.VISIBLE
        }
        // Setting an already empty text again fires afterTextChanged, which resets textStyle and
        // the padding to their defaults.
        if (requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).text.toString().isEmpty()) {
            requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setText("")
        }
        // The board gets the shadow view's current height as its visible height, read after resume
        // when layout has usually already been done.
        requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).visibleHeight =
            requireView().findViewById<View>(R.id.print_fragment_board_content_shadow).height
    }

}
