/*
 * A LinearLayout that fills itself from view_media_empty_layout when it is constructed.
 */
package com.quavafen.stepaward.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.obraren.company.base.R

class MediaEmptyView : LinearLayout {

    /**
     * Delegates to the two-argument constructor, so inflation happens only there.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_media_empty_layout, this)
    }
}
