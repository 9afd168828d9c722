/*
 * Draws two side-by-side panels and runs a guessing round. setup hides the prize on a random side.
 * pick records one choice per round and redraws, and after REVEAL_MILLIS the callback learns
 * whether the choice matched. onDraw paints both panels gray before a pick, then the prize side
 * gold and the other side dark gray.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * 左右二选一：奖品随机藏在左边或右边，选中后揭晓，[REVEAL_MILLIS] 后回报是否选中
 */
class PickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var prizeRight = false
    private var picked: Boolean? = null

    /** 藏好奖品，开始一局 */
    fun setup() {
        prizeRight = Random.nextBoolean()
        picked = null
        invalidate()
    }

    /** 选一边（right 为 true 选右边），揭晓后回报是否选中奖品；一局只能选一次 */
    fun pick(right: Boolean, onResult: (Boolean) -> Unit) {
        if (picked != null) {
            return
        }
        picked = right
        invalidate()
        postDelayed({ onResult(right == prizeRight) }, REVEAL_MILLIS)
    }

    /** 收起揭晓的结果，重新藏奖品 */
    fun reset() {
        setup()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = width / 2f
        for (right in listOf(false, true)) {
            val left = if (right) half else 0f
            paint.color = when {
                picked == null -> Color.GRAY
                right == prizeRight -> Color.rgb(0xF5, 0xB0, 0x16)
                else -> Color.DKGRAY
            }
            // Each panel is inset 8 px on every side. For example, a 400x200 view draws rectangles
            // spanning x 8 to 192 and x 208 to 392, with y from 8 to 192.
            canvas.drawRect(left + 8f, 8f, left + half - 8f, height - 8f, paint)
        }
    }

    companion object {
        const val REVEAL_MILLIS = 600L
    }
}
