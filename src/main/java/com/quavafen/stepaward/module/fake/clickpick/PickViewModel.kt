package com.quavafen.stepaward.module.fake.clickpick

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavafen.stepaward.R

/**
 * 左右选一局的界面状态：提示 → 两个选择按钮 → 结果图与再来一次
 */
class PickViewModel : ViewModel() {
    private val hint = MutableLiveData(View.VISIBLE)
    private val leftButton = MutableLiveData(View.GONE)
    private val rightButton = MutableLiveData(View.GONE)
    private val result = MutableLiveData(View.GONE)
    private val retry = MutableLiveData(View.GONE)
    private val image = MutableLiveData<Int>()

    fun hintVisibility(): LiveData<Int> = hint

    fun leftButtonVisibility(): LiveData<Int> = leftButton

    fun rightButtonVisibility(): LiveData<Int> = rightButton

    fun resultVisibility(): LiveData<Int> = result

    fun retryVisibility(): LiveData<Int> = retry

    fun resultImage(): LiveData<Int> = image

    /** 收起提示，可以选了 */
    fun start() {
        hint.value = View.GONE
        showButtons(true)
    }

    /** 揭晓：选中显示中奖图，否则显示未中图 */
    fun onPicked(won: Boolean) {
        showButtons(false)
        image.value = if (won) R.drawable.pick_result_win else R.drawable.pick_result_lose
        result.value = View.VISIBLE
        retry.value = View.VISIBLE
    }

    fun restart() {
        result.value = View.GONE
        retry.value = View.GONE
        showButtons(true)
    }

    private fun showButtons(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        leftButton.value = visibility
        rightButton.value = visibility
    }
}
