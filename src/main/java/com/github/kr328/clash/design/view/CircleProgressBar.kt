package com.github.kr328.clash.design.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring that shows progress out of 100 as an arc drawn clockwise from the top; the connect
 * animation drives it.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val max = 100

    var progress: Int = 0
        set(value) {
            // Values outside 0..100 are clamped, e.g. 130 draws a full ring and -5 an empty one.
            field = value.coerceIn(0, max)
            invalidate()
        }

    /**
     * 6dp, e.g. 18px at density 3.
     */
    private val strokeWidth = 6f * resources.displayMetrics.density
    private val bounds = RectF()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.parseColor("#33FFFFFF")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.parseColor("#24CC3A")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centered on the oval, so insetting by half its width keeps it inside the
        // padding.
        val half = strokeWidth / 2
        bounds.set(
            paddingLeft + half,
            paddingTop + half,
            width - paddingRight - half,
            height - paddingBottom - half
        )
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        // -90 degrees starts the arc at the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / max, false, progressPaint)
    }
}
