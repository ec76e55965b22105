/*
 * Displays a tall image file by decoding only the strip currently on screen, scaled so the image
 * width fills the view width, and lets the user drag or fling it vertically. clipRect holds that
 * strip in image pixels and is the shared state. onMeasure resets it to the top, onScroll moves
 * and clamps it, the Scroller moves it through computeScroll during a fling, and onDraw decodes
 * exactly that region. setImage must run first to read the image size and open the region decoder.
 */
package com.velmebex.express.printer.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

class LongImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr), View.OnTouchListener, GestureDetector.OnGestureListener {
    private var imageWidth = 0
    private var imageHeight = 0
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Ratio of view width to image width, so a clip height in image rows is viewHeight / scale.
     */
    private var scale = 0f
    private var regionDecoder: BitmapRegionDecoder? = null
    private var clipRect: Rect? = null
    private var regionBitmap: Bitmap? = null
    private var decodeOptions: BitmapFactory.Options? = null
    private var gestureDetector: GestureDetector? = null
    private var scroller: Scroller? = null
    /**
     * Kept so that onAttachedToWindow can reopen the decoder after a detach has released it.
     */
    private var imageInput: String? = null

    init {
        this.initialize()
    }

    private fun initialize() {
        clipRect = Rect()
        decodeOptions = BitmapFactory.Options()
        gestureDetector = GestureDetector(context, this)
        setOnTouchListener(this)
        scroller = Scroller(context)
    }

    override fun computeScroll() {
        super.computeScroll()
        // There is nothing to do outside a fling, because the Scroller only runs after onFling
        // starts it.
        if (scroller!!.isFinished) {
            return
        }
        if (scroller!!.computeScrollOffset()) {
            // The clip follows currY and keeps the visible height. invalidate leads to another
            // computeScroll on the next frame until the fling ends.
            clipRect!!.top = scroller!!.currY
            clipRect!!.bottom = clipRect!!.top + (viewHeight / scale).toInt()
            invalidate()
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        // A new touch stops a running fling. Returning true lets the GestureDetector deliver the
        // scroll and fling events that follow.
        if (!scroller!!.isFinished) {
            scroller!!.forceFinished(true)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (regionDecoder == null) {
            return
        }
        // Reuses the previous region bitmap as the decode target when it matches the clip size,
        // which needs inMutable set in setImage.
        decodeOptions!!.inBitmap = regionBitmap?.takeIf {
            it.width == clipRect!!.width() && it.height == clipRect!!.height()
        }
        regionBitmap = regionDecoder!!.decodeRegion(clipRect, decodeOptions)
        val matrix = Matrix()
        // Example: a 540-pixel-wide region with scale 2 is drawn 1080 pixels wide.
        matrix.setScale(scale, scale)
        canvas.drawBitmap(regionBitmap.let { it!! }, matrix, null)
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // The velocity is negated because an upward fling (negative velocityY) must move the clip
        // down the image. maxY stops the clip where its bottom meets the image bottom.
        scroller!!.fling(
            0, clipRect!!.top, 0,
            -velocityY.toInt(), 0, 0, 0,
            imageHeight - (viewHeight / scale).toInt()
        )
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If setImage already opened the decoder, this does nothing.
        if (regionDecoder == null && imageInput != null) {
            try {
                regionDecoder = BitmapRegionDecoder.newInstance(imageInput, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        regionDecoder?.recycle()
        regionDecoder = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // Every measure pass returns the clip to the top of the image. Example: a 1080x1920 view
        // with a 540x5000 image gives scale 2 and a clip of 540x960 starting at row 0.
        clipRect!!.top = 0
        clipRect!!.left = 0
        clipRect!!.right = imageWidth
        scale = viewWidth.toFloat() / imageWidth.toFloat()
        clipRect!!.bottom = (viewHeight / scale).toInt()
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // When the whole scaled image fits in the view, the gesture is consumed without moving.
        if (regionBitmap != null) {
            if (imageHeight * scale < viewHeight) {
                return true
            }
        }
        // A positive distanceY (finger moving up) moves the clip down the image, and the clip is
        // then clamped. Example: a clip pushed to bottom 5100 becomes 4040 to 5000.
        clipRect!!.offset(0, distanceY.toInt())
        if (clipRect!!.top < 0) {
            clipRect!!.top = 0
            clipRect!!.bottom = (viewHeight.toFloat() / scale).toInt()
        }
        if (clipRect!!.bottom > imageHeight) {
            clipRect!!.top = imageHeight - (viewHeight.toFloat() / scale).toInt()
            clipRect!!.bottom = imageHeight
        }
        invalidate()
        return false
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return gestureDetector!!.onTouchEvent(event)
    }

    fun setImage(input: String) {
        // The first pass reads only the dimensions without allocating pixels. The options are then
        // switched to full decoding for onDraw.
        decodeOptions!!.inJustDecodeBounds = true
        BitmapFactory.decodeFile(input, decodeOptions)
        imageWidth = decodeOptions!!.outWidth
        imageHeight = decodeOptions!!.outHeight
        // inMutable lets a decoded region be reused as inBitmap. RGB_565 uses 2 bytes per pixel
        // with no alpha.
        decodeOptions!!.inMutable = true
        decodeOptions!!.inPreferredConfig = Bitmap.Config.RGB_565
        decodeOptions!!.inJustDecodeBounds = false
        // If this fails, regionDecoder stays null and onDraw draws nothing.
        regionDecoder?.recycle()
        regionDecoder = null
        imageInput = input
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(input, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Triggers onMeasure, which recomputes scale and the clip for the new image size.
        requestLayout()
    }
}
