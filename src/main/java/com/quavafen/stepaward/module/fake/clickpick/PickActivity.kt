/*
 * Runs a pick screen driven by PickViewModel. The activity only mirrors the view model's LiveData
 * into view visibility and the result image. Button taps go through pickView, which reports a
 * value back to the view model. Retry resets both pickView and the view model, and Close finishes
 * the activity.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.quavafen.stepaward.databinding.ActivityPickBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.ImmersiveUtils
import com.obraren.tool.utils.ThreadUtils2
import unnamed.onClick

class PickActivity : AbstractActivity<ActivityPickBinding>() {
    private val viewModel: PickViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): ActivityPickBinding {
        return ActivityPickBinding.inflate(inflater)
    }

    override fun initData() {
        // The view model is not started at once but 2000 ms later, posted to the main thread.
        ThreadUtils2.postMainDelayed({ viewModel.start() }, 2000)
    }

    override fun initView() {
        ImmersiveUtils.setStatusBarDarkFont(this, false)
        // pickView is set up here, before any button handler below can call pick or reset on it.
        binding.pickView.setup()
        viewModel.hintVisibility().observe(this) {
            binding.layoutHint.visibility = it
        }

        viewModel.leftButtonVisibility().observe(this) {
            binding.btnLeft.visibility = it
        }

        viewModel.rightButtonVisibility().observe(this) {
            binding.btnRight.visibility = it
        }

        // ivResult is driven by two sources: this observer sets its visibility and the resultImage
        // observer sets its drawable.
        viewModel.resultVisibility().observe(this) {
            binding.ivResult.visibility = it
        }

        viewModel.retryVisibility().observe(this) {
            binding.btnRetry.visibility = it
        }

        viewModel.resultImage().observe(this) {
            binding.ivResult.setImageResource(it)
        }

        binding.btnLeft.onClick {
            // The left button passes false and the right button passes true; in both cases the
            // value pickView hands to the callback goes unchanged to onPicked.
            binding.pickView.pick(false) {
                viewModel.onPicked(it)
            }
        }

        binding.btnRight.onClick {
            binding.pickView.pick(true) {
                viewModel.onPicked(it)
            }
        }

        binding.btnClose.onClick {
            finish()
        }

        binding.btnRetry.onClick {
            // The view is reset before the view model restarts.
            binding.pickView.reset()
            viewModel.restart()
        }
    }
}
