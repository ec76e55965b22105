/*
 * Hosts printable elements (images, QR codes, barcodes with text and styled text boxes) as stacked
 * child views, plus one shared set of delete, rotate, zoom and edit icons that visibleOpViews
 * places around the selected element. Each element's own touch listener selects, drags, pinches
 * and counts taps. The rotate and zoom icons only set touchMode and decline the down event, so the
 * board's onTouchEvent receives the gesture and rotates or scales the topmost element. touchMode,
 * lastX/lastY and clickCount are shared by all these handlers. onLayout syncs selection and posts
 * icon placement, and onMeasure grows the board to fit its content and scrolls the enclosing
 * ScrollView.
 */
package com.velmebex.express.printer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView

import androidx.core.os.HandlerCompat
import androidx.core.view.children

import app.text.ImageElement
import app.text.LayoutElement
import app.text.StyledTextElement
import app.text.TextImageElement

import com.velmebex.express.printer.ui.dialog.PrintBottomDialog
import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.util.ImageFilterUtils
import com.velmebex.express.printer.util.ImagePositionUtils
import com.velmebex.express.printer.util.RectPool

import ui.dimension.getDp

import com.velmebex.express.ph.R

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.sqrt

class DrawingBoard(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {
        initIcons()
    }

    constructor(context: Context) : this(context, null, 0) {
        initIcons()
    }

    /**
     * Set by the first addTextBox call to half the screen height; zero means it has not been set
     * yet.
     */
    private var maxHeight = 0
    /**
     * Height chosen by the previous onMeasure; a larger new height triggers a scroll to the
     * bottom.
     */
    private var lastMeasuredHeight = 0
    /**
     * Previous pointer position. Element listeners store raw screen coordinates here, while the
     * board's onTouchEvent stores coordinates local to the board, so the space a value is in
     * depends on which handler wrote it last.
     */
    private var lastX = 0f
    private var lastY = 0f
    private lateinit var mContext: Context
    /**
     * Must be set through setInputView before addImage or addTextBox, which read its bottom to
     * keep new elements below it; reading it unset throws.
     */
    internal lateinit var inputView: EditText

    fun setInputView(view: EditText) {
        this.inputView = view
    }

    /**
     * Board-local position of the gesture's first down; computeScale compares the current point
     * with it to detect the pointer crossing the element's center.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Finger distance at the last applied pinch step; set when the second finger goes down and
     * updated only when scaleByPinch applies a change.
     */
    private var lastSpan = 0f
    /**
     * Holds NO_STATE or one of the companion's STATE_ values, carrying the gesture kind from the
     * handler that saw the down to the handlers that see the later moves and the up.
     */
    private var touchMode = NO_STATE
    /**
     * Base for onMeasure: the board is measured at least this plus 60 px tall when it has
     * children.
     */
    internal var visibleHeight = 0
    /**
     * Tap window in milliseconds: 200 for text boxes, doubled to 400 for images.
     */
    private val longPressDelay = 200
    /**
     * findPrinterViewAt copies each candidate's notched outline into this path.
     */
    private var selectionPath = Path()
    /**
     * Created by a double tap on a text box, seeded with the box's current text; its result is
     * passed to updateTextBox.
     */
    var printBottomDialog: PrintBottomDialog? = null
        private set
    /**
     * Receives either the text element or the image element, with the other argument null, when
     * the edit icon is clicked.
     */
    internal var editCallback: ((StyledTextElement?, ImageElement?) -> Unit)? = null

    fun setEditCallback(block: (StyledTextElement?, ImageElement?) -> Unit) {
        editCallback = block
    }

    private var imageDoubleClickCallback: (() -> Unit)? = null

    fun setImageDoubleClickCallback(block: () -> Unit) {
        imageDoubleClickCallback = block
    }

    internal var imageClickCallback: (() -> Unit)? = null

    fun setImageClickCallback(block: () -> Unit) {
        imageClickCallback = block
    }

    private var bitmapCallback: ((Bitmap) -> Unit)? = null
    private var imageAddCallback: (() -> Unit)? = null

    fun setImageAddCallback(block: () -> Unit) {
        imageAddCallback = block
    }

    private var outsideTouchCallback: (() -> Unit)? = null

    fun setOutsideTouchCallback(block: () -> Unit) {
        outsideTouchCallback = block
    }

    /**
     * Called with true and 0 when the icons are shown for an element, and with false and the
     * board-local y of a down that lands on empty space.
     */
    internal var clearFocusCallback: ((Boolean, Float) -> Unit)? = null
    fun setClearFocusCallback(block: (Boolean, Float) -> Unit) {
        clearFocusCallback = block
    }

    internal var textBoxClickCallback: (() -> Unit)? = null

    fun setTextBoxClickCallback(block: () -> Unit) {
        textBoxClickCallback = block
    }

    /**
     * addImage and addTextBox add nothing unless this is set and returns true.
     */
    internal var overMaxHeightCheck: (() -> Boolean)? = null

    fun setOverMaxHeightCheck(block: () -> Boolean) {
        overMaxHeightCheck = block
    }

    /**
     * Icon bitmaps are loaded on first use and enlarged by 1.5, dividing in integers first: a 45
     * px side becomes 45 / 2 * 3 = 66 px.
     */
    private val deleteBitmap: Bitmap by lazy {
        val deleteBitmap =
            BitmapLoader.loadBitmapFromLocalRes(getContext(), R.drawable.icon_edit_delete)
        Bitmap.createScaledBitmap(
            deleteBitmap, deleteBitmap.width / 2 * 3, deleteBitmap.height / 2 * 3, true
        )
    }
    private val zoomBitmap: Bitmap by lazy {
        val zoomBitmap = BitmapLoader.loadBitmapFromLocalRes(getContext(), R.drawable.icon_edit_zoom)
        Bitmap.createScaledBitmap(
            zoomBitmap, zoomBitmap.width / 2 * 3, zoomBitmap.height / 2 * 3, true
        )
    }
    private val rotateBitmap: Bitmap by lazy {
        val rotateBitmap =
            BitmapLoader.loadBitmapFromLocalRes(getContext(), R.drawable.icon_edit_spin)
        Bitmap.createScaledBitmap(
            rotateBitmap, rotateBitmap.width / 2 * 3, rotateBitmap.height / 2 * 3, true
        )
    }
    private val editBitmap: Bitmap by lazy {
        val editBitmap = BitmapLoader.loadBitmapFromLocalRes(getContext(), R.drawable.icon_edit_edit)
        Bitmap.createScaledBitmap(
            editBitmap, editBitmap.width / 2 * 3, editBitmap.height / 2 * 3, true
        )
    }
    /**
     * Icon views are created lazily on first access, which happens in initIcons during
     * construction.
     */
    private val deleteView: ImageView by lazy {
        ImageView(getContext()).apply {
            setImageBitmap(deleteBitmap)
        }

    }
    private val rotateView: ImageView by lazy {
        ImageView(getContext()).apply {
            setImageBitmap(rotateBitmap)
        }
    }
    /**
     * Time of the last down on the rotate icon; the up branch of onTouchEvent compares against it
     * to tell a short tap from a drag.
     */
    private var lastTapTime = 0L
    private val zoomView: ImageView by lazy {
        ImageView(getContext()).apply {
            setImageBitmap(zoomBitmap)
        }
    }
    private val editView: ImageView by lazy {
        ImageView(getContext()).apply {
            setImageBitmap(editBitmap)
        }
    }

    /**
     * Must stay below the lazy icon declarations: property delegates and init blocks run in
     * textual order, so initIcons would otherwise reach delegates that are not yet created.
     */
    init {
        initIcons()
    }

    /**
     * 检查点击点是否在旋转图标上
     */
    private fun isOnRotateIcon(model: LayoutElement): Boolean {
        // Builds the element's bounds in a pooled RectF, asks ImagePositionUtils for the rotate
        // icon's rect, and tests the last pointer position against a box the size of the rotate
        // bitmap anchored at that rect's top-left corner. A hit also switches touchMode to
        // STATE_IMAGE_ROTATE. Both rects go back to RectPool before the method returns.
        val f = RectPool.acquireRectF()
        f.set(model.left, model.top, model.right, model.bottom)
        val rect = ImagePositionUtils.editPosition(model, f, deleteBitmap.width, deleteBitmap.height, POSITION_ROTATE)
        val hit = if (pointInRect(
                lastX,
                lastY,
                rect.left.toFloat(),
                rect.top.toFloat(),
                rotateBitmap.width.toFloat(),
                rotateBitmap.height.toFloat()
            )
        ) {
            touchMode = STATE_IMAGE_ROTATE
            true
        } else {
            false
        }
        RectPool.release(f)
        RectPool.release(rect)
        return hit
    }

    /**
     * 检查点击点是否在缩放图标上
     */
    private fun isOnZoomIcon(model: LayoutElement): Boolean {
        // Same test for the zoom icon; a hit sets STATE_IMAGE_SCALE.
        val f = RectPool.acquireRectF()
        f.set(model.left, model.top, model.right, model.bottom)
        val rect = ImagePositionUtils.editPosition(model, f, zoomBitmap.width, zoomBitmap.height, POSITION_ZOOM)
        val hit = if (pointInRect(
                lastX,
                lastY,
                rect.left.toFloat(),
                rect.top.toFloat(),
                zoomBitmap.width.toFloat(),
                zoomBitmap.height.toFloat()
            )
        ) {
            touchMode = STATE_IMAGE_SCALE
            true
        } else {
            false
        }
        RectPool.release(f)
        RectPool.release(rect)
        return hit
    }

    /**
     * 获取底部ScrollView
     */
    private val topScrollView: ScrollView
        get() = parent.parent as ScrollView

    /**
     * 处理图片触摸事件
     */
    private fun onImageTouch(
        thisApply: View, imageModel: ImageElement, view: View, event: MotionEvent
    ): Boolean {
        // Handles one image, QR code or barcode view. A down selects it, brings its content to the
        // front and starts tap counting. Moves drag it or pinch-scale the topmost selected
        // element, and up or cancel ends the gesture. Returning false on a down while touchMode is
        // a rotate or scale mode lets the down fall through to the board, whose onTouchEvent then
        // runs the icon gesture.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                view as PrinterView

                // Every down counts a tap and posts a timeout under imageTapToken 400 ms later.
                // Example: downs at 0 and 250 ms make clickCount 2 before the first timeout fires
                // at 400 ms, and that timeout reports a double tap and cancels the second one.
                clickCount++
                HandlerCompat.postDelayed(
                    thisApply.handler, { onImageTapTimeout(imageModel, thisApply) }, imageTapToken, longPressDelay.toLong() * 2
                )
                view.requestLayout()
                if (touchMode == STATE_IMAGE_ROTATE || touchMode == STATE_IMAGE_SCALE) return false
                // selectOnly changes only the models; the views' isSelected flags follow in the
                // next onLayout, which also moves the icons to this element.
                selectOnly(view)
                view.contentView().bringToFront()
                touchMode = STATE_IMAGE_PRESS
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A pinch starts only when the topmost image view is already selected; lastSpan
                // becomes the distance between the first two pointers.
                val topImageView = children.lastOrNull { it is ImagePrinterView }
                if (topImageView != null && topImageView.isSelected) {
                    touchMode = STATE_PINCH
                    lastSpan = distance(
                        event.getX(0), event.getY(0), event.getX(1), event.getY(1)
                    )
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Keeps the enclosing ScrollView from intercepting the drag as a scroll. The
                // board's grandparent must be a ScrollView, or the cast in topScrollView throws.
                topScrollView.requestDisallowInterceptTouchEvent(true)

                when (touchMode) {
                    STATE_IMAGE_PRESS, STATE_DRAG -> {
                        // The first move turns a press into a drag. Moves under touchSlop on both
                        // axes return without updating lastX/lastY, so small moves add up until
                        // one axis passes the slop.
                        touchMode = STATE_DRAG

                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY

                        // 移动距离小于阈值时忽略
                        if (abs(dx) < touchSlop && abs(dy) < touchSlop) {
                            return true
                        }

                        val l = view as PrinterView
                        // Raw-coordinate deltas are added to the model's left and top;
                        // requestLayout makes onLayout call layout() on each element again.
                        l.printerViewModel().left += dx
                        l.printerViewModel().top += dy

                        lastX = event.rawX
                        lastY = event.rawY
                        view.requestLayout()
                        return true
                    }

                    STATE_PINCH -> {
                        // Scales the topmost PrinterView of any type, provided it is selected.
                        val l = children.lastOrNull { it is PrinterView }
                        if (l != null && l.isSelected) scaleByPinch(
                            l as PrinterView, event
                        )
                        return true
                    }

                    else -> return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                topScrollView.requestDisallowInterceptTouchEvent(true)
                // A pinch sets the view's scale directly, so the view is laid out again once the
                // fingers lift.
                if (touchMode == STATE_PINCH) thisApply.requestLayout()
                touchMode = NO_STATE
                return true
            }

            else -> {
                // Any other action, such as one finger of a pinch lifting, ends the gesture; later
                // moves then return false because touchMode is NO_STATE.
                touchMode = NO_STATE
                return false
            }
        }
    }

    /**
     * Runs at the end of the first down's 400 ms window. One tap on any of the three types calls
     * imageClickCallback; two taps call imageDoubleClickCallback only for plain images, so a
     * double tap on a code does nothing. Three or more taps report nothing.
     */
    private fun onImageTapTimeout(
        imageModel: ImageElement, thisApply: View
    ) {
        // 类型 0: 图片, 1: 二维码, 2: 条形码
        if (clickCount == 1 && (imageModel.type == 0 || imageModel.type == 1 || imageModel.type == 2)) {
            imageClickCallback?.invoke()
        }
        if (clickCount == 2 && imageModel.type == 0) {
            imageDoubleClickCallback?.invoke()
        }
        // Clears every pending image tap timeout on this handler, including the timeout posted by a second
        // tap, so each burst of taps is reported once, and then the count starts again from zero.
        thisApply.handler.removeCallbacksAndMessages(imageTapToken)
        clickCount = 0
    }

    /**
     * 处理文本框触摸事件
     */
    private fun onTextBoxTouch(thisApply: TextPrinterView, view: View, event: MotionEvent): Boolean {
        // Text-box counterpart of onImageTouch, without pinch. A down selects the box and counts a
        // tap with a 200 ms window, moves from the press or move state drag it, and the slop rule
        // works the same way. Unlike the image handler, the rotate and scale check comes before
        // the tap is counted.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                view as PrinterView
                if (touchMode == STATE_TEXT_ROTATE || touchMode == STATE_TEXT_SCALE) return false
                selectOnly(view)
                view.contentView().bringToFront()
                touchMode = STATE_TEXT_PRESS
                clickCount++
                thisApply.handler.postDelayed({
                    onTextBoxTapTimeout(view, thisApply)
                }, longPressDelay.toLong())
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                topScrollView.requestDisallowInterceptTouchEvent(true)

                // Only a drag started on this box continues; in rotate or scale modes the move is
                // left to the board.
                if (touchMode != STATE_TEXT_MOVE && touchMode != STATE_TEXT_PRESS) {
                    return false
                }

                touchMode = STATE_TEXT_MOVE

                val dx = event.rawX - lastX
                val dy = event.rawY - lastY

                if (abs(dx) < touchSlop && abs(dy) < touchSlop) return true

                view as PrinterView
                view.printerViewModel().left += dx
                view.printerViewModel().top += dy
                lastX = event.rawX
                lastY = event.rawY
                view.requestLayout()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                topScrollView.requestDisallowInterceptTouchEvent(true)
                touchMode = NO_STATE
                return true
            }

            else -> {
                touchMode = NO_STATE
                return false
            }
        }
    }

    /**
     * One tap calls textBoxClickCallback. Two taps on a text view build a PrintBottomDialog with
     * the current text, and its result goes to updateTextBox and so to the topmost element if that
     * is a text box. Afterwards every pending callback and message on the view's handler is
     * removed, not only the tap timeouts.
     */
    private fun onTextBoxTapTimeout(
        printer: PrinterView, thisApply: TextPrinterView
    ) {
        if (clickCount == 1) {
            textBoxClickCallback?.invoke()
        } else if (clickCount == 2 && printer is TextPrinterView) {
            val alt = printer.text.toString()
            printBottomDialog = PrintBottomDialog(
                alt, mContext, { newText -> updateTextBox(newText) }, thisApply.resources.getString(R.string.please_input)
            )
        }
        clickCount = 0
        thisApply.handler.removeCallbacksAndMessages(null)
    }

    /**
     * 添加元素后的通用处理
     */
    private fun onItemAdded(e: LayoutElement) {
        // Lays out again now and schedules scrollToBottom 500 ms later under scrollToken.
        requestLayout()
        HandlerCompat.postDelayed(handler, {
            scrollToBottom()
        }, scrollToken, 500)
    }

    /**
     * Does nothing until a PrinterView with a content view exists. Otherwise it scrolls the
     * grandparent ScrollView to its end, drops any other pending scroll under the same token, and
     * calls imageAddCallback, which therefore also fires for text boxes added through addTextBox.
     */
    private fun scrollToBottom() {
        val l = topPrinterView
        if (l == null || l.contentView() == null) return

        val scrollView = parent.parent
        if (scrollView is ScrollView) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
        handler.removeCallbacksAndMessages(scrollToken)
        imageAddCallback?.invoke()
    }

    /**
     * 将图标置于最前层
     */
    private fun bringIconsToFront() {
        // Moves the four icons to the end of the child list so they draw and receive touches above
        // the elements; with this order the edit icon ends up topmost.
        deleteView.bringToFront()
        rotateView.bringToFront()
        zoomView.bringToFront()
        editView.bringToFront()
    }

    /**
     * 计算两点间角度变化
     */
    private fun angleBetween(
        x1: Float, y1: Float, x2: Float, y2: Float, centerX: Float, centerY: Float
    ): Float {
        // Angle at the center between the previous and current pointer, found by the law of
        // cosines with a = |P1C|, c = |P2C| and b = |P1P2|. Example: C (0,0), P1 (10,0) and P2
        // (0,10) give cos = (100 + 100 − 200) / 200 = 0, so 90°. The clamp keeps a rounding result
        // above 1 from making acos return NaN. With y pointing down, a positive cross product
        // (here 10·10 − 0·0 = 100) is a clockwise turn on screen, which matches the sign of
        // View.rotation.
        val a = distance(x1, y1, centerX, centerY)
        val b = distance(x1, y1, x2, y2)
        val c = distance(centerX, centerY, x2, y2)

        val denominator = 2 * a * c
        var cosAngle = (a * a + c * c - b * b) / denominator
        if (cosAngle > 1f) cosAngle = 1f

        val angle = Math.toDegrees(acos(cosAngle).toDouble()).toFloat()

        // 根据叉积判断旋转方向
        val crossProduct = (x1 - centerX) * (y2 - centerY) - (y1 - centerY) * (x2 - centerX)
        return if (crossProduct < 0) -angle else angle
    }

    /**
     * 计算两点间距离
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Turns a drag of the zoom handle into a new scale. If the pointer has crossed the center's x
     * or y relative to where the gesture went down, or the radius is unchanged, it returns
     * INVALID_SCALE so the caller skips the step. Otherwise both branches compute srcScale + (c −
     * a) / a: srcScale 1.0 with a radius going from 100 to 120 gives 1.2, and from 100 to 80 gives
     * 0.8. srcScale 2.0 with a radius going from 100 to 110 gives 2.1. The result is clamped to
     * 0.5..16.
     */
    private fun computeScale(
        x1: Float, y1: Float, x2: Float, y2: Float, centerX: Float, centerY: Float, srcScale: Float
    ): Float {
        // 检查是否跨越中心点，如果跨越则返回无效值
        if (downX > centerX && x2 <= centerX) {
            return INVALID_SCALE
        }
        if (downX < centerX && x2 >= centerX) {
            return INVALID_SCALE

        }
        if (downY > centerY && y2 <= centerY) {
            return INVALID_SCALE
        }
        if (downY < centerY && y2 >= centerY) {
            return INVALID_SCALE
        }

        // 计算原距离和新距离
        val a = distance(x1, y1, centerX, centerY)
        val c = distance(centerX, centerY, x2, y2)
        val dRadius = c - a

        if (dRadius == 0f) {
            return INVALID_SCALE
        }

        var scale = if (dRadius > 0) {
            srcScale + dRadius / a
        } else if (dRadius < 0) {
            srcScale - (-dRadius) / a
        } else {
            0f
        }
        if (scale < MIN_SCALE) {
            scale = MIN_SCALE
        } else if (scale > MAX_SCALE) {
            scale = MAX_SCALE
        }

        return scale
    }

    /**
     * 选中一个元素，取消其他元素的选中状态
     */
    private fun selectOnly(l: PrinterView) {
        // Marks only the given element's model as selected and clears the rest; children that are
        // not a PrinterView, such as the icons, are skipped.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is PrinterView) continue

            child.printerViewModel().isSelected = (child == l)
        }
    }

    /**
     * 命中测试操作图标
     */
    private fun hitIconIndex(x: Float, y: Float, points: FloatArray): Int {
        // points holds four mapped corners as x,y pairs. Each corner gets a box the size of the
        // delete bitmap centered on it, and the boxes are tested in the order delete, rotate,
        // edit, zoom. The first hit's state constant is returned, or -1 when nothing is hit. Edges
        // count as hits through pointInRect.
        val deleteHalfW = deleteBitmap.width.toFloat() / 2
        val deleteHalfH = deleteBitmap.height.toFloat() / 2
        // 删除图标中心
        if (pointInRect(
                x,
                y,
                points[0] - deleteHalfW,
                points[1] - deleteHalfH,
                deleteBitmap.width.toFloat(),
                deleteBitmap.height.toFloat()
            )
        ) return STATE_DELETE

        // 旋转图标中心
        if (pointInRect(
                x,
                y,
                points[2] - deleteHalfW,
                points[3] - deleteHalfH,
                deleteBitmap.width.toFloat(),
                deleteBitmap.height.toFloat()
            )
        ) return STATE_IMAGE_ROTATE

        // 编辑图标中心
        if (pointInRect(
                x,
                y,
                points[4] - deleteHalfW,
                points[5] - deleteHalfH,
                deleteBitmap.width.toFloat(),
                deleteBitmap.height.toFloat()
            )
        ) return STATE_EDIT

        // 缩放图标中心
        if (pointInRect(
                x,
                y,
                points[6] - deleteHalfW,
                points[7] - deleteHalfH,
                deleteBitmap.width.toFloat(),
                deleteBitmap.height.toFloat()
            )
        ) return STATE_IMAGE_SCALE

        return -1
    }

    /**
     * 查找指定位置的PrinterView
     */
    private fun findPrinterViewAt(x: Float, y: Float): PrinterView? {
        // Searches the elements from the topmost down. It first tests the element's outline with a
        // half-icon notch cut from every corner; a hit there selects the model and sets
        // STATE_IMAGE_PRESS. Next come the four icon boxes at the corners, which set touchMode to
        // the hit icon's state, and last the full corner quad, which sets the press state without
        // selecting. With no hit, touchMode becomes NO_STATE and null is returned.
        for (i in childCount downTo 0) {
            val child = getChildAt(i)
            if (child !is PrinterView) continue

            val l = child as PrinterView
            if (l.printerViewModel().isSelected) {
            }

            val pts = ImagePositionUtils.mapPoints(l.printerViewModel())
            val path = Path()

            val w = deleteBitmap.width
            val h = deleteBitmap.height
            path.moveTo(pts[0], pts[1] + h.div(2))
            path.lineTo(pts[4], pts[5] - h.div(2))
            path.lineTo(pts[4] + w.div(2), pts[5] - h.div(2))
            path.lineTo(pts[4] + w.div(2), pts[5])
            path.lineTo(pts[6] - w.div(2), pts[7])
            path.lineTo(pts[6] - w.div(2), pts[7] - h.div(2))
            path.lineTo(pts[6], pts[7] - h.div(2))
            path.lineTo(pts[2], pts[3] + h.div(2))
            path.lineTo(pts[2] - w.div(2), pts[3] + h.div(2))
            path.lineTo(pts[2] - w.div(2), pts[3])
            path.lineTo(pts[0] + w.div(2), pts[1])
            path.lineTo(pts[0] + w.div(2), pts[1] + h.div(2))
            path.close()
            selectionPath.reset()
            selectionPath.addPath(path)
            if (pathContains(x, y, path)) {
                touchMode = STATE_IMAGE_PRESS
                l.printerViewModel().isSelected = true
                return l
            }

            // 命中图标检测
            val hit = hitIconIndex(x, y, pts)
            if (hit != -1) {
                touchMode = hit
                return l
            }

            // 命中内容检测
            path.reset()
            path.moveTo(pts[0], pts[1])
            path.lineTo(pts[2], pts[3])
            path.lineTo(pts[6], pts[7])
            path.lineTo(pts[4], pts[5])
            path.close()

            if (pathContains(x, y, path)) {
                touchMode = STATE_IMAGE_PRESS
                return l
            }
        }

        touchMode = NO_STATE
        return null
    }

    /**
     * Rasterizes the path into a Region clipped to its bounds, both truncated to whole pixels, and
     * tests the truncated point; for example, (10.9, 5.2) is tested as (10, 5).
     */
    private fun pathContains(
        x: Float, y: Float, path: Path
    ): Boolean {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val region = Region()
        region.setPath(path, Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
        return region.contains(x.toInt(), y.toInt())
    }

    /**
     * 布局删除图标
     */
    private fun layoutDeleteView(
        e: LayoutElement, f: RectF, l: PrinterView
    ) {
        // Places the delete icon from ImagePositionUtils.editPosition and returns the rect to
        // RectPool once its values are copied. The click handler is replaced on every call, so it
        // always removes the content view of the element the icons were last laid out for.
        val p = ImagePositionUtils.editPosition(e, f, deleteBitmap.width, deleteBitmap.height, POSITION_DELETE)

        deleteView.layout(
            p.left, p.top, p.right, p.bottom
        )
        RectPool.release(p)
        deleteView.clickWithTrigger {
            // Clears pending tap timeouts before removing the element's content view.
            handler.removeCallbacksAndMessages(imageTapToken)
            clickCount = 0
            removeView(l.contentView())
        }
    }

    /**
     * Positions the rotate icon the same way; its touch listener only marks the gesture, as
     * described in onRotateTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun layoutRotateView(
        e: LayoutElement, f: RectF
    ) {
        val p = ImagePositionUtils.editPosition(e, f, rotateBitmap.width, rotateBitmap.height, POSITION_ROTATE)
        rotateView.layout(
            p.left, p.top, p.right, p.bottom
        )

        RectPool.release(p)

        rotateView.setOnTouchListener { view, motionEvent ->
            onRotateTouch(view, motionEvent)
        }
    }

    /**
     * On a down it records the time for the short-tap check and picks the image or text rotate
     * mode from the topmost element's type; other types leave touchMode as it was. Returning false
     * lets the down pass on, so the board's onTouchEvent receives it and claims the rest of the
     * gesture.
     */
    private fun onRotateTouch(
        view: View, motionEvent: MotionEvent
    ): Boolean {
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val topPrinterView = topPrinterView
                lastTapTime = System.currentTimeMillis()
                when (topPrinterView) {
                    is ImagePrinterView, is QrCodePrinterView -> touchMode = STATE_IMAGE_ROTATE
                    is TextPrinterView -> touchMode = STATE_TEXT_ROTATE
                }
            }
        }
        return false
    }

    /**
     * Takes the element view's center from its layout bounds, maps it through
     * ImagePositionUtils.mapViewCenterPoint, and lets computeScale compare the previous and
     * current board-local pointer positions. An invalid result changes nothing; otherwise the new
     * scale is stored in the model and applied to the view. requestDisallowInterceptTouchEvent
     * passes up through the parents, which keeps the ScrollView from taking over.
     */
    private fun scaleByDrag(
        l: PrinterView, event: MotionEvent
    ) {
        val view = l as View
        val centerX = (view.left + view.right).toFloat().div(2)
        val centerY = (view.top + view.bottom).toFloat().div(2)

        val pos = ImagePositionUtils.mapViewCenterPoint(
            l.printerViewModel(), centerX, centerY
        )
        val newScale = computeScale(
            lastX, lastY, event.x, event.y, pos[0], pos[1], l.printerViewModel().scale
        )
        if (newScale == INVALID_SCALE) return
        l.printerViewModel().scale = newScale
        view.scaleX = l.printerViewModel().scale
        view.scaleY = l.printerViewModel().scale
        super.requestDisallowInterceptTouchEvent(true)
        requestLayout()
    }

    /**
     * Scales by the ratio of the current finger distance to the last applied one. Changes under
     * touchSlop are skipped without moving lastSpan, so slow pinches add up. Example: lastSpan
     * 200, a span of 260 and scale 1.0 give 1.3; at scale 12 the same ratio gives 15.6, and any
     * result above 16 is held at 16.
     */
    private fun scaleByPinch(
        l: PrinterView, event: MotionEvent
    ) {
        val currentSpan = distance(
            event.getX(0), event.getY(0),
            event.getX(1), event.getY(1),
        )

        if (currentSpan == lastSpan || abs(currentSpan - lastSpan) < touchSlop) return

        var scale = currentSpan / lastSpan * l.printerViewModel().scale

        if (scale < MIN_SCALE) {
            scale = MIN_SCALE
        } else if (scale > MAX_SCALE) {
            scale = MAX_SCALE
        }
        l.printerViewModel().scale = scale
        lastSpan = currentSpan
        val view = l as View
        view.scaleX = l.printerViewModel().scale
        view.scaleY = l.printerViewModel().scale

        super.requestDisallowInterceptTouchEvent(true)
        requestLayout()
    }

    /**
     * 布局缩放图标
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun layoutZoomView(
        e: LayoutElement, f: RectF
    ) {
        val p = ImagePositionUtils.editPosition(e, f, zoomBitmap.width, zoomBitmap.height, POSITION_ZOOM)

        zoomView.layout(
           p.left, p.top, p.right, p.bottom
        )
        RectPool.release(p)


        zoomView.setOnTouchListener { view, motionEvent ->
            onZoomTouch(view, motionEvent)
        }
    }

    /**
     * 处理缩放图标触摸事件
     */
    private fun onZoomTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Picks the image or text scale mode from the topmost element's type and returns false, so
        // the board's onTouchEvent handles the drag through scaleByDrag.
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val topPrinterView = topPrinterView
                when (topPrinterView) {
                    is ImagePrinterView, is QrCodePrinterView -> touchMode = STATE_IMAGE_SCALE
                    is TextPrinterView -> touchMode = STATE_TEXT_SCALE
                }
            }
        }
        return false
    }

    /**
     * 布局编辑图标，二维码和条形码不显示
     */
    private fun layoutEditView(
        e: LayoutElement, f: RectF
    ) {
        // Runs after visibleOpViews has made every icon visible, so hiding the edit icon here for
        // QR codes and barcodes (types 1 and 2) takes precedence. A hidden icon is neither laid
        // out nor given a new click handler.
        editView.visibility = if (e is ImageElement && (e.type == 1 || e.type == 2)) {
             View.GONE
        } else {
             View.VISIBLE
        }
        if (editView.visibility == View.GONE) return
        val p = ImagePositionUtils.editPosition(
            e, f, editBitmap.width, editBitmap.height, POSITION_EDIT
        )
        editView.layout(
           p.left, p.top, p.right, p.bottom
        )

        RectPool.release(p)
        // The click handler captures this element. Text elements go to editCallback as the first
        // argument and plain image elements as the second; clicks for a TextImageElement are
        // ignored.
        editView.clickWithTrigger {
            if (e is StyledTextElement) {
                editCallback?.invoke(e, null)
            } else if (e is ImageElement) {
                if (e is TextImageElement) return@clickWithTrigger
                editCallback?.invoke(null, e)
            }
        }
    }

    /**
     * 隐藏键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun hideKeyboard() {
        // Hides the soft keyboard for this view's window; visibleOpViews calls it each time the
        // icons are shown.
        val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(getWindowToken(), 0)
    }

    /**
     * 显示或隐藏操作按钮
     */
    fun visibleOpViews(l: PrinterView?) {
        // With null, all icons are hidden and parked at x 0..10, reaching from the top down to 100
        // px above the bottom of the lowest child: a lowest bottom of 900 gives icons 800 px tall,
        // which calcHeight(true) then counts. With an element, the icons are laid out around the
        // model's bounds and raised above it, the keyboard is hidden, and clearFocusCallback gets
        // (true, 0).
        if (l == null) {
            deleteView.visibility = View.GONE
            rotateView.visibility = View.GONE
            zoomView.visibility = View.GONE
            editView.visibility = View.GONE
            val currentHeight = (children.maxByOrNull {
                ((it as? PrinterView)?.contentView()?.y ?: 0f) + it.height
            }?.bottom?.toFloat() ?: 0f) - OP_VIEW_OFFSET
            deleteView.layout(0, 0, 10, currentHeight.toInt())
            rotateView.layout(0, 0, 10, currentHeight.toInt())
            zoomView.layout(0, 0, 10, currentHeight.toInt())
            editView.layout(0, 0, 10, currentHeight.toInt())
        } else {
            val e = l.printerViewModel()

            // 使用对象池管理RectF
            val f = RectPool.acquireRectF().apply {
                set(e.left, e.top, e.right, e.bottom)
            }

            deleteView.visibility = View.VISIBLE
            rotateView.visibility = View.VISIBLE
            zoomView.visibility = View.VISIBLE
            editView.visibility = View.VISIBLE
            layoutDeleteView(e, f, l)
            layoutRotateView(e, f)
            layoutZoomView(e, f)
            layoutEditView(e, f)
            bringIconsToFront()
            hideKeyboard()

            clearFocusCallback?.invoke(true, 0f)
            // The pooled RectF is released only after all four layout calls have read it.
            RectPool.release(f)
        }
    }

    /**
     * Replaces FrameLayout's layout without calling it, so only PrinterView children are
     * positioned here, by their own layout(), and the icons move only through visibleOpViews. Each
     * view's isSelected is copied from its model. The first selected element gets its icons on the
     * next turn of the message loop through post; if no element is selected, the icons are hidden
     * at once.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is PrinterView) {
                child.layout()
                child.isSelected = child.printerViewModel().isSelected
            }

        }
        children.firstOrNull { it is PrinterView && it.printerViewModel().isSelected }?.apply {
            post {
                showOpViewsLater(this)
            }
        }
        if (children.all { it !is PrinterView || !it.printerViewModel().isSelected }) {
            visibleOpViews(null)
        }
    }

    private fun showOpViewsLater(view: View) {
        this.visibleOpViews(view as PrinterView)
    }

    /**
     * The height is exact: the larger of visibleHeight + 60 and the content bottom from
     * calcHeight(true) + 150. Example: visibleHeight 1200 and a content bottom of 1300 give
     * max(1260, 1450) = 1450. When that is taller than the previous measure, the grandparent
     * ScrollView scrolls to the bottom.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val lastChild = children.maxByOrNull { it.y + it.height }
        if (lastChild == null) {
            // 没有子视图时直接以可见高度作为高度规格
            lastMeasuredHeight = visibleHeight
            super.onMeasure(widthMeasureSpec, lastMeasuredHeight)
        } else {
            val contentHeight = calcHeight(true)
            val newHeight = max(visibleHeight + 60f, contentHeight + 150f).toInt()
            super.onMeasure(
                widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY)
            )
            val scrollView = parent.parent as? ScrollView
            if (scrollView != null && lastMeasuredHeight < newHeight) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            }
            lastMeasuredHeight = newHeight
        }
    }

    /**
     * 处理画板触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Receives events that no child took. A down while touchMode is a rotate or scale mode
        // comes from an icon that declined it, and returning true claims the rest of the gesture
        // here. Any other down is a tap on empty space: it reports focus loss with the local y,
        // deselects the topmost element and lays out again, which hides the icons when no other
        // element is selected. Returning false means the board gets no further events of that
        // gesture.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.getX()
                lastY = event.getY()
                downX = event.x
                downY = event.y

                if (touchMode == STATE_IMAGE_ROTATE || touchMode == STATE_TEXT_ROTATE || touchMode == STATE_IMAGE_SCALE || touchMode == STATE_TEXT_SCALE) {
                    return true
                }

                for (child in children) {
                    if (child is PrinterView && child.printerViewModel().isSelected) {
                        break
                    }
                }

                clearFocusCallback?.invoke(false, lastY)
                topPrinterView?.printerViewModel()?.isSelected = false
                requestLayout()
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Rotation is incremental: each move adds the angle between the previous and
                // current point around the center of the topmost element's layout bounds, then
                // makes the current point the previous one.
                if (touchMode == STATE_IMAGE_ROTATE || touchMode == STATE_TEXT_ROTATE) {
                    val l = children.lastOrNull { it is PrinterView }
                    if (l != null && l.isSelected) {
                        val angle = angleBetween(
                            lastX,
                            lastY,
                            event.getX(),
                            event.getY(),
                            (l.left + l.right).div(2f),
                            (l.top + l.bottom).div(2f)
                        )

                        val printer = l as PrinterView
                        printer.printerViewModel().rotate += angle
                        l.rotation = printer.printerViewModel().rotate
                    }
                    super.requestDisallowInterceptTouchEvent(true)
                    requestLayout()
                    lastX = event.getX()
                    lastY = event.getY()
                } else if (touchMode == STATE_IMAGE_SCALE || touchMode == STATE_TEXT_SCALE) {
                    val l = children.lastOrNull { it is PrinterView }
                    if (l != null && l.isSelected) {
                        scaleByDrag(l as PrinterView, event)
                        lastX = event.getX()
                        lastY = event.getY()

                    }
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // A rotate gesture whose up comes less than 400 ms after the icon's down counts as
                // a tap and turns the selected topmost element by a further 90°, for example from
                // 30 to 120.
                if (touchMode == STATE_IMAGE_ROTATE || touchMode == STATE_TEXT_ROTATE) {
                    val delta = System.currentTimeMillis() - lastTapTime

                    // 短按旋转图标时旋转90度
                    if (delta < 400) {
                        lastTapTime = 0L
                        val selectedL = children.lastOrNull { it is PrinterView }
                        if (selectedL != null && selectedL.isSelected) {
                            val l = selectedL as PrinterView
                            l.printerViewModel().rotate += 90
                            selectedL.rotation = l.printerViewModel().rotate
                        }
                        super.requestDisallowInterceptTouchEvent(true)
                        requestLayout()
                    }
                }
                // The mode is cleared on every up, so the icon listeners must set it again for the
                // next gesture.
                touchMode = NO_STATE
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 计算高度并考虑图标
     */
    fun calcHeight(hasIconView: Boolean): Int {
        // Returns the lowest y reached by any child. Icon views add their height (not their
        // bottom), and only when hasIconView is true. Elements add the larger y of their first and
        // last mapped corners, and other children add their bottom. The result is truncated to
        // Int.
        var maxBottom = 0f

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue

            if (child === deleteView || child === rotateView || child === zoomView || child === editView) {
                if (hasIconView) {
                    maxBottom = max(maxBottom, child.height.toFloat())
                }
            } else if (child is PrinterView) {
                val pts = ImagePositionUtils.mapPoints(child.printerViewModel())
                maxBottom = max(maxBottom, max(pts[1], pts[7]))
            } else {
                maxBottom = max(maxBottom, child.bottom.toFloat())
            }
        }

        return maxBottom.toInt()
    }

    /**
     * 检查点是否在矩形内
     */
    private fun pointInRect(
        px: Float, py: Float, left: Float, top: Float, width: Float, height: Float
    ): Boolean {
        // Edges count as inside.
        return px >= left && px <= left + width && py >= top && py <= top + height
    }

    /**
     * 添加图片元素
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addImage(
        bm: Bitmap,
        flag: Int,
        text: String = ""
    ) {
        // Adds nothing unless overMaxHeightCheck is set and returns true. The previous topmost
        // element is deselected, and the new one is added selected and centered horizontally. It
        // goes 30 px below the lower of the lowest element's content bottom (50 dp when there are
        // no elements) and inputView's bottom. Example: a 1080 px board and a 720 px bitmap give
        // left 180.
        if (overMaxHeightCheck?.invoke() != true) {
            return
        }
        topPrinterView?.printerViewModel()?.isSelected = false

        val width = bm.width
        val height = bm.height
        val left = (this.width - width) / 2f

        val lastItem = children.filterIsInstance<PrinterView>()
            .maxByOrNull { it.contentView().y + (it as View).height }
        val lastChildBottom = (lastItem?.contentView()?.bottom ?: getDp(50)).coerceAtLeast(inputView.bottom)
        val topView: View
        // 类型 2 为带文字的条形码
        val imageModel: ImageElement = if (flag == 2) {
            TextImageElement().apply {
                this.left = left
                this.top = lastChildBottom + 30f
                this.bitmap = bm
                this.isSelected = true
                this.type = flag
            }
        } else {
            ImageElement().apply {
                this.left = left
                this.top = lastChildBottom + 30f
                this.width = width
                this.height = height
                this.bitmap = bm
                this.isSelected = true
                this.type = flag
            }
        }
        if (flag == 2) {
            topView = QrCodePrinterView(getContext(), imageModel as TextImageElement)
        } else {
            topView = ImagePrinterView(getContext(), imageModel)
        }

        if (topView is ImagePrinterView) {
            topView.setImageBitmap(bm)
        } else if (topView is QrCodePrinterView) {
            topView.setBitmap(bm)
            topView.setText(text)
        }

        // The listener binds this view to its model so onImageTouch's tap timeouts can read the
        // element type.
        topView.setOnTouchListener { view, motionEvent ->
            onImageTouch(topView, imageModel, view, motionEvent)
        }

        // The view is sized to the bitmap; onItemAdded then schedules the scroll to it.
        this.addView(topView, LayoutParams(width, height))
        requestLayout()
        onItemAdded(imageModel)
    }

    /**
     * Adds the bitmap as flag 2, the kind that carries text.
     */
    fun addBARCode(qrCodeBitmap: Bitmap, text: String) {
        addImage(qrCodeBitmap, 2, text)
    }

    /**
     * 添加图片
     */
    fun addImage(uri: Uri) {
        // 限制图片最大宽度
        val bm = BitmapLoader.loadBitmapWithScale(uri, resources.displayMetrics.widthPixels / 3 * 2)
        // The bitmap is loaded scaled to two thirds of the screen width, for example 720 px on a
        // 1080 px screen. A failed load throws IllegalAccessException to the caller and nothing is
        // added.
        if (bm != null) {
            addImage(bm, 0)
        } else {
            throw IllegalAccessException("image load error")
        }
    }

    /**
     * 添加二维码
     */
    fun addQRCode(
        qrCodeBitmap: Bitmap
    ) {
        // Adds the bitmap as a flag 1 element, for which the edit icon stays hidden.
        addImage(qrCodeBitmap, 1)
    }

    /**
     * 添加文本框
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addTextBox() {
        // Same height check and placement rule as addImage, except the box starts at width / 3.4
        // from the left (about 318 px on a 1080 px board) and is added with default layout params.
        // The first call also stores half the screen height in maxHeight.
        if (overMaxHeightCheck?.invoke() != true) {
            return
        }
        if (maxHeight == 0) {
            maxHeight = (resources.displayMetrics.heightPixels / 2)
        }
        topPrinterView?.printerViewModel()?.isSelected = false

        val left = width / 3.4f
        val lastItem =
            children.filterIsInstance<PrinterView>()
                .maxByOrNull { it.contentView().y + (it as View).height }?.contentView()?.bottom ?: getDp(50)

        val lastChildTop = max(lastItem, inputView.bottom)

        val e = StyledTextElement().apply {
            this.left = left
            this.top = lastChildTop + 30f
            this.isSelected = true
            this.textHint = getContext().getString(R.string.double_click_the_text_to_edit_the_content)
        }
        val topView = TextPrinterView(getContext(), e)
        topView.setOnTouchListener { view, motionEvent ->
            onTextBoxTouch(topView, view, motionEvent)
        }
        this.addView(topView)
        requestLayout()
        onItemAdded(e)
    }

    /**
     * Applies only to an image element that has a source bitmap. The filter always starts from the
     * untouched bitmap with both the stored brightness and the stored contrast, so repeated calls
     * replace the effect rather than stack it. The calling thread then sleeps 50 ms, and an
     * interruption is ignored.
     */
    fun changeBright(brightness: Float) {
        val top = topPrinterView ?: return
        if (top is ImagePrinterView) {
            if (top.printerViewModel().bitmap == null) return
            top.printerViewModel().brightness = brightness
            top.printerViewModel().transformBitmap = ImageFilterUtils.brightAndContrastBitmap(
                top.printerViewModel().bitmap!!, brightness, top.printerViewModel().contrast
            )
            top.setImageBitmap(top.printerViewModel().transformBitmap)
            try {
                Thread.sleep(50L)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Contrast counterpart of changeBright, following the same rules.
     */
    fun changeContrast(contrast: Float) {
        val top = topPrinterView ?: return
        if (top is ImagePrinterView) {
            if (top.printerViewModel().bitmap == null) return
            top.printerViewModel().contrast = contrast
            top.printerViewModel().transformBitmap = ImageFilterUtils.brightAndContrastBitmap(
                top.printerViewModel().bitmap!!, top.printerViewModel().brightness, contrast
            )
            top.setImageBitmap(top.printerViewModel().transformBitmap)
            try {
                Thread.sleep(50L)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clears every element's model selection; the next layout then hides the icons because no
     * element is selected.
     */
    fun changeSelectedFalse() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? PrinterView)?.printerViewModel()?.isSelected = false
            requestLayout()
        }
    }

    /**
     * 清理内容
     */
    fun clearContent() {
        // removeAllViews also removes the icons, so they are added back before being hidden.
        this.removeAllViews()
        addView(deleteView)
        addView(rotateView)
        addView(zoomView)
        addView(editView)
        visibleOpViews(null)
    }

    /**
     * 内容的当前高度（缩放小于1时按原高度计算）
     */
    val currentHeight: Int
        get() {
            // Lowest model bottom over all elements, using a scale of at least 1: top 400 and
            // height 300 give 700 at scale 0.5 and 1000 at scale 2.
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null && child is PrinterView) {
                    val scale = max(child.printerViewModel().scale, 1f)
                    height = max(
                        (child.printerViewModel().top + child.printerViewModel().height * scale).toInt(),
                        height
                    )
                }
            }
            return height
        }

    /**
     * 更新文本框
     */
    fun updateTextBox(input: String) {
        // Writes only to the topmost element, and only when it is a text box; for other kinds the
        // input is ignored.
        val p = topPrinterView
        if (p == null) return
        if (p is TextPrinterView) {
            p.text = input
            p.invalidate() // 触发重绘而不是requestLayout
        }
    }

    /**
     * Last PrinterView in child order, which is the one drawn on top; reordering the children
     * changes which element this is.
     */
    val topPrinterView: PrinterView?
        get() = children.lastOrNull { it is PrinterView } as? PrinterView


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    /**
     * Records the context and adds the four icon views once. The index check makes the second call
     * made by each secondary constructor, after the init block has already run, add nothing.
     */
    private fun initIcons() {
        mContext = getContext()

        // 避免重复添加
        val deleteIndex = children.indexOf(deleteView)

        if (deleteIndex == -1) {
            addView(deleteView)
            addView(rotateView)
            addView(zoomView)
            addView(editView)
        }
    }

    /**
     * Taps counted since the last tap timeout; image and text handlers share it, and each timeout
     * and the delete icon reset it to zero.
     */
    private var clickCount: Int = 0
    /**
     * These tokens let the image tap timeouts and the scroll be cancelled as groups without
     * removing other posts.
     */
    private val imageTapToken = Any()
    private val scrollToken = Any()

    /**
     * 获取触摸阈值
     */
    private val touchSlop: Int
        get() {
            // Read from ViewConfiguration on each access; used as the minimum drag distance in
            // pixels and the minimum change in pinch distance.
            return ViewConfiguration.get(getContext()).scaledTouchSlop
        }

    /**
     * Sets the flag on both the topmost element view and its model, then lays out that view again;
     * onLayout later copies the model flag onto the view again.
     */
    fun setTopSelectStatus(selected: Boolean) {
        val l = children.lastOrNull { it is PrinterView }
        if (l != null) {
            l.isSelected = selected
            (l as PrinterView).printerViewModel().isSelected = selected
            l.requestLayout()
        }
    }

    fun setVisibleHeight(height: Int) {
        visibleHeight = height
    }

    /**
     * STATE_ values below 17 belong to image gestures and icon hits, and values from 17 up belong
     * to text boxes. INVALID_SCALE lies outside MIN_SCALE..MAX_SCALE, so it can never be a real
     * computeScale result. POSITION_ values select an icon slot in
     * ImagePositionUtils.editPosition.
     */
    companion object {
        const val ITEM_MARGIN_TOP = 30f
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 16f
        const val INVALID_SCALE = -100f
        const val POSITION_DELETE = 1
        const val POSITION_ROTATE = 2
        const val POSITION_EDIT = 3
        const val POSITION_ZOOM = 4
        const val NO_STATE = -1
        const val STATE_IMAGE_PRESS = 1
        const val STATE_IMAGE_ROTATE = 2
        const val STATE_IMAGE_SCALE = 3
        const val STATE_DELETE = 4
        const val STATE_EDIT = 5
        const val STATE_DRAG = 6
        const val STATE_PINCH = 7
        const val STATE_TEXT_PRESS = 17
        const val STATE_TEXT_ROTATE = 18
        const val STATE_TEXT_SCALE = 19
        const val STATE_TEXT_MOVE = 20
        const val OP_VIEW_OFFSET = 100
    }
}
