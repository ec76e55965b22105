/*
 * Adds a small draggable info button to an activity's root FrameLayout and routes its click to
 * openDevOptions. The button is tagged so that a layout gets at most one. DraggableTouchListener
 * consumes the button's touch stream. It records the finger and view positions on down, moves the
 * view once the finger leaves the click threshold, and on up calls performClick only if the
 * gesture never left it.
 */
package com.velmebex.common.dev

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ui.dimension.getDp
import kotlin.math.abs

object DevFloatingButton {

    private var tapCount = 0

    private var lastTapTime = 0L

    private var devEnabled = false

    fun switchDevOption() {}

    fun showInfoView() {}

    private fun addDevButton(activity: Activity, view: View?) {
        // The view passed in must be a non-null FrameLayout, or this cast throws.
        val activityView = view as FrameLayout
        val devTag = 16777762
        // The tag marks an existing button, so a repeat call on the same layout returns here
        // instead of adding a duplicate.
        if (activityView.findViewWithTag<View>(devTag) != null) return

        val devButton = ImageView(activity).apply {
            setBackgroundColor(Color.BLACK)
            setImageResource(android.R.drawable.ic_dialog_info)
            layoutParams = FrameLayout.LayoutParams(40.getDp(), 40.getDp()).apply {
                gravity = Gravity.END
                topMargin = 150.getDp()
                rightMargin = 18.getDp()
            }
            tag = devTag
        }
        activityView.addView(devButton)

        // The threshold uses integer division; if 20dp converts to 60 px, the threshold is 15 px.
        devButton.setOnTouchListener(DraggableTouchListener(
            targetView = devButton,
            clickThreshold = 20.getDp() / 4
        ))
        // Because onTouch returns true for every down, the view's own click detection never runs,
        // so this fires only through performClick on a qualifying up.
        devButton.setOnClickListener { onDevButtonClick(it) }
    }

    private fun onDevButtonClick(view: View) {
        openDevOptions()
    }

    private fun openDevOptions() {}

    /** Drags the view around; a touch that stays within clickThreshold is treated as a click. */
    private class DraggableTouchListener(
        private val targetView: View,
        private val clickThreshold: Int
    ) : View.OnTouchListener {
        /**
         * Set on down and cleared by the first move beyond the threshold; once cleared it stays
         * false for the rest of the gesture.
         */
        private var isClickCandidate = false
        private var startRawX = 0f
        private var startRawY = 0f
        private var startViewX = 0f
        private var startViewY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val rawX = event.rawX
            val rawY = event.rawY

            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickCandidate = true
                    startRawX = rawX
                    startRawY = rawY
                    // The offset keeps the view from jumping: view x 100 and rawX 130 give -30, so
                    // a finger at 200 places the view at 170.
                    startViewX = targetView.x - event.rawX
                    startViewY = targetView.y - event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = abs(rawX - startRawX)
                    val deltaY = abs(rawY - startRawY)
                    // Each axis is checked separately with a strict comparison: with threshold 15,
                    // a move of 14 px on both axes still counts as a click.
                    val isStillClick = deltaX < clickThreshold && deltaY < clickThreshold && isClickCandidate
                    isClickCandidate = isStillClick
                    if (!isStillClick) {
                        targetView.x = event.rawX + startViewX
                        targetView.y = event.rawY + startViewY
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // A cancel never clicks, and an up clicks only if the gesture stayed a
                    // candidate and the final point is still within the threshold.
                    if (event.action == MotionEvent.ACTION_UP && isClickCandidate &&
                        abs(rawX - startRawX) < clickThreshold && abs(rawY - startRawY) < clickThreshold
                    ) {
                        targetView.performClick()
                    }
                    true
                }

                else -> false
            }
        }
    }
}
