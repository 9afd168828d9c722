/*
 * Extension that runs a no-argument block on every click of the view; the clicked view is not
 * passed to the block.
 */
package unnamed

import android.view.View

/** 点击时执行 block */
fun View.onClick(block: () -> Unit) {
    setOnClickListener { block() }
}
