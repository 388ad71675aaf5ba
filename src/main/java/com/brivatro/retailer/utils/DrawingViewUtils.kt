/*
 * Keeps finger strokes as paths and redraws them all each frame; bitmap renders the same drawing
 * off screen. A touch-down starts a stroke, moves extend the latest, and clearCanvas drops them.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad that draws the strokes of a finger: a signature. */
class DrawingViewUtils(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Each stroke keeps the Paint that was current when it began; the setters build a new Paint
     * rather than change it, so earlier strokes keep their colour and width.
     */
    private val strokes = ArrayList<Pair<Path, Paint>>()
    private var paint = newPaint(Color.BLACK, 10f)

    /** Whether anything was drawn since the last clear. */
    val hasDrawing get() = strokes.isNotEmpty()

    /** What the pad shows, on its background colour. */
    val bitmap: Bitmap
        get() = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888).also {
            // The maxOf guards above yield a 1 x 1 bitmap before layout, since createBitmap
            // rejects a zero size.
            val canvas = Canvas(it)
            canvas.drawColor((background as? ColorDrawable)?.color ?: Color.WHITE)
            draw(canvas)
        }

    fun setPaintColor(color: Int) { paint = newPaint(color, paint.strokeWidth) }

    fun setPaintStrokeWidth(width: Int) { paint = newPaint(paint.color, width.toFloat()) }

    fun clearCanvas() {
        strokes.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for ((path, p) in strokes) canvas.drawPath(path, p)
    }

    /**
     * Returning true on the down event is what makes the view receive the following moves; a move
     * with no stroke started yet does nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) } to paint)
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        return true
    }

    private fun newPaint(color: Int, width: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        strokeWidth = width
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
}
