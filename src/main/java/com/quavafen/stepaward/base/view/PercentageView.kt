/*
 * A FrameLayout that inflates view_percentage_layout into itself and exposes three of its child
 * views, found by id, as public fields.
 */
package com.quavafen.stepaward.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.obraren.company.base.R

class PercentageView : FrameLayout {

    private var baseRadius = 0f

    var viewImage: View? = null

    var viewDocument: View? = null

    var viewAudio: View? = null

    /**
     * The shorter constructors chain here, so inflation and lookup run once per instance.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //初始化view
        LayoutInflater.from(context).inflate(R.layout.view_percentage_layout, this)

        baseRadius = resources.getDimension(R.dimen.base_dp_126)

        initViews()
    }


    private fun initViews() {
        // Runs after inflation because findViewById searches only inflated children; a missing id
        // leaves the field null.
        viewImage = findViewById(R.id.view_img)
        viewDocument = findViewById(R.id.view_document)
        viewAudio = findViewById(R.id.view_audio)

    }
}
