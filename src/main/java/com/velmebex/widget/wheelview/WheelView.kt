/*
 * Draws a vertical picker wheel and moves it by touch. A drag adds the finger's travel to
 * totalScrollX. A fling or a release hands the motion to tasks on a shared single-thread timer,
 * and those tasks post messages to messageHandler, which redraws, snaps or reports on the main
 * thread. onDraw and currentIndex both derive the centred item from totalScrollX, initPosition and
 * itemHeight, so the painted centre and the reported index agree. Each fling or snap start, each
 * touch-down and each new adapter first cancels the current future, so one wheel runs at most one
 * task at a time.
 */
package com.velmebex.widget.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Messages the fling and snap tasks send from the timer thread to the view's main-thread handler.
 */
internal object WheelMessages {
    const val WHAT_INVALIDATE_LOOP_VIEW = 1000
    const val WHAT_SMOOTH_SCROLL = 2000
    const val WHAT_ITEM_SELECTED = 3000
}

/**
 * Vertical picker wheel. Dragging or flinging moves the items; when the motion stops the wheel
 * snaps to the nearest item and reports its index and item to the selection listener, once per
 * change. totalScrollX is the vertical scroll in pixels from the item at initPosition.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    private val centerPaint = textPaint(Color.parseColor("#303133"))
    private val outerPaint = textPaint(Color.parseColor("#C0C4CC"))
    private val dividerPaint = Paint().apply { color = Color.parseColor("#DCDFE6"); strokeWidth = 2f }
    private val gestureDetector = GestureDetector(context, LoopGestureListener(this))
    /**
     * Volatile, so a future replaced on one thread is seen by the next cancelFuture on another.
     */
    @Volatile
    private var future: ScheduledFuture<*>? = null
    private var lastY = 0f
    private var selectedIndex = 0
    private var onItemSelected: ((index: Int, item: Any?) -> Unit)? = null

    @Volatile
    internal var totalScrollX = 0f
    internal var isLoop = false
    /**
     * A row is 2.2 text heights; at 18 px text that is 39.6 px.
     */
    internal var itemHeight = textSize * 2.2f
    internal var initPosition = 0
    internal val itemsCount: Int
        get() = adapter?.getItemsCount() ?: 0
    /**
     * Bound to the main looper, so messages posted from the timer thread redraw, snap and report
     * on the UI thread; returning true marks each message handled.
     */
    internal val messageHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            WheelMessages.WHAT_INVALIDATE_LOOP_VIEW -> invalidate()
            WheelMessages.WHAT_SMOOTH_SCROLL -> smoothScroll()
            WheelMessages.WHAT_ITEM_SELECTED -> onItemSelected()
        }
        true
    }

    /**
     * Setting an adapter shows its first item, without reporting a selection.
     */
    var adapter: WheelAdapter<*>? = null
        /**
         * Renamed on the JVM because the property setter would otherwise have the same
         * setAdapter(WheelAdapter) signature as the function below.
         */
        @JvmName("assignAdapter")
        set(value) {
            // Cancelled first so a running fling or snap cannot keep moving the scroll of the new
            // items.
            cancelFuture()
            field = value
            initPosition = 0
            totalScrollX = 0f
            // With selectedIndex at 0, landing on item 0 later reports nothing, since only a
            // change is reported.
            selectedIndex = 0
            invalidate()
        }

    fun setAdapter(adapter: WheelAdapter<*>?) {
        this.adapter = adapter
    }

    fun setOnItemSelectedListener(listener: (index: Int, item: Any?) -> Unit) {
        onItemSelected = listener
    }

    private fun textPaint(textColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = this@WheelView.textSize
        textAlign = Paint.Align.CENTER
    }

    fun cancelFuture() {
        // With false, a step already running finishes, but no later step is scheduled.
        future?.cancel(false)
        future = null
    }

    /**
     * Starts a fling at the given vertical velocity; it ends in a snap to the nearest item.
     */
    fun scrollBy(velocityY: Float) {
        cancelFuture()
        future = executor.scheduleWithFixedDelay(FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS)
    }

    private fun smoothScroll() {
        cancelFuture()
        // Takes the distance past the last row boundary in the range [0, itemHeight), even for
        // negative scroll. For example, itemHeight 100 and scroll -30 give rest 70, so offset +30
        // snaps to 0. Scroll 130 gives rest 30, so offset -30 snaps to 100.
        val rest = ((totalScrollX % itemHeight) + itemHeight) % itemHeight
        val offset = if (rest > itemHeight / 2) (itemHeight - rest).roundToInt() else -rest.roundToInt()
        future = executor.scheduleWithFixedDelay(ScrollOffsetTask(this, offset), 0, 10, TimeUnit.MILLISECONDS)
    }

    private fun currentIndex(): Int {
        val count = itemsCount
        // Rounds to the nearest row. For example, initPosition 2, scroll 250 and itemHeight 100
        // give 2 + 3 = 5. Looping over 4 items this becomes 1; without looping it is clamped to 3.
        // Needs at least one item, which onItemSelected checks.
        val index = initPosition + (totalScrollX / itemHeight).roundToInt()
        return if (isLoop) Math.floorMod(index, count) else index.coerceIn(0, count - 1)
    }

    private fun onItemSelected() {
        if (itemsCount == 0) return
        invalidate()
        val index = currentIndex()
        if (index != selectedIndex) {
            selectedIndex = index
            onItemSelected?.invoke(index, adapter?.getItem(index))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Seven rows tall. For example, 39.6 px rows give 277 px. resolveSize still follows an
        // exact or at-most parent spec.
        val height = (itemHeight * VISIBLE_ITEMS).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items, the touch is not consumed and passes on.
        if (itemsCount == 0) return false
        // The detector is fed first, so it sees every event, including the down that starts a
        // fling.
        val flung = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch stops any running fling or snap so the finger takes over, and the parent
                // is asked not to steal the vertical drag.
                cancelFuture()
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging the finger up moves later items into the centre.
                totalScrollX += lastY - event.y
                lastY = event.y
                if (!isLoop) {
                    // Without looping, the scroll stays between the first and the last item
                    // centred. For example, initPosition 2, 5 items and 100 px rows give -200 to
                    // 200.
                    val top = -initPosition * itemHeight
                    val bottom = (itemsCount - 1 - initPosition) * itemHeight
                    totalScrollX = totalScrollX.coerceIn(top, bottom)
                }
                invalidate()
            }
            // When the detector consumed the release, no snap starts here; otherwise the wheel
            // snaps to the nearest row.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!flung) smoothScroll()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        val count = itemsCount
        if (count == 0) return
        val centerY = height / 2f
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, dividerPaint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, dividerPaint)
        // Splits the scroll into whole rows and a remainder in [0, itemHeight). For example, -130
        // with 100 px rows gives change -2 and offset 70, so row i=1 (item initPosition-1) sits 30
        // px below centre and takes the centre paint. That matches currentIndex's rounding of -1.3
        // to -1.
        val change = floor(totalScrollX / itemHeight).toInt()
        val offset = totalScrollX - change * itemHeight
        // Covers rows -4 to 4: the seven visible rows plus one partly shown row at each edge.
        val half = VISIBLE_ITEMS / 2 + 1
        for (i in -half..half) {
            var index = initPosition + change + i
            if (isLoop) index = Math.floorMod(index, count) else if (index < 0 || index >= count) continue
            val y = centerY + i * itemHeight - offset
            val paint = if (abs(y - centerY) < itemHeight / 2) centerPaint else outerPaint
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(itemText(adapter.getItem(index)), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    private fun itemText(item: Any?): String = when (item) {
        // A null item shows as empty text.
        null -> ""
        is PickerViewData -> item.getPickerViewText()
        else -> item.toString()
    }

    override fun onDetachedFromWindow() {
        // Stops the timer task so it does not keep driving a view that is off screen.
        cancelFuture()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val VISIBLE_ITEMS = 7
        /**
         * One daemon thread serves every WheelView, so tasks from all wheels run one after another
         * and never keep the process alive.
         */
        private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "WheelView").apply { isDaemon = true }
        }
    }
}
