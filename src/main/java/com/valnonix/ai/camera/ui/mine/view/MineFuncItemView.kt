/*
 * Defines a rounded-corner menu entry that inflates layout_mine_item into itself and reads a
 * title, an icon and a divider flag from XML attributes. Values captured in init are pushed into
 * the child views in onFinishInflate. That is also where corner clipping is enabled and vertical
 * orientation is forced.
 */
package com.valnonix.ai.camera.ui.mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.aries.ui.view.radius.RadiusLinearLayout
import com.xagz.camera.baibian.R
import app.binding.main.LayoutMineItemBinding
import app.image.setVisible

@SuppressLint("CustomViewStyleable")
class MineFuncItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadiusLinearLayout(context, attrs) {

    private var title: String = ""
    private var icon: Drawable? = null
    private var isShowDivider = true
    private val binding = LayoutMineItemBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_mine_item, this)
    )

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MineFuncItemView, 0, 0)
        // styleable index 2: title text, index 0: icon, index 1: divider visibility
        title = typedArray.getString(2) ?: ""
        // The icon is null when the attribute is absent, and setImageDrawable(null) then leaves
        // the image view empty.
        icon = typedArray.getDrawable(0)
        isShowDivider = typedArray.getBoolean(1, true)
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clipping is enabled on the delegate before applyRadius, so the radius is applied with
        // clipping on.
        delegate.clipEnabled = true
        delegate.applyRadius()
        // Set in code, so it overrides any orientation given in XML.
        orientation = VERTICAL
        binding.tvTitle?.text = title
        binding.ivImage?.setImageDrawable(icon)
        binding.dividerLine.setVisible(isShowDivider)
    }
}
