/*
 * Defines a settings row that inflates item_auto_renewal into itself and takes its title text and
 * divider flag from XML attributes. The attributes are read in init and applied to the child views
 * in onFinishInflate. The value text is filled later by callers through setContent.
 */
package com.valnonix.ai.camera.ui.mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.xagz.camera.baibian.R
import app.binding.main.ItemAutoRenewalBinding
import app.image.getDimensionPixelOffset2
import app.image.setVisible

@SuppressLint("CustomViewStyleable")
class AutoRenewalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    @SuppressLint("CustomViewStyleable")
    private var content: String = ""
    private var isShowDivider = true
    private val binding = ItemAutoRenewalBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.item_auto_renewal, this)
    )

    init {
        // The attributes are read here but applied only in onFinishInflate. A missing title
        // becomes an empty string, and a missing divider flag leaves the divider shown.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AutoRenewalItemView, 0, 0)
        // styleable index 1: title text, index 0: divider visibility
        content = typedArray.getString(1) ?: ""
        isShowDivider = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets dp_15 padding on both sides and zero on top and bottom, which replaces any padding
        // given in XML.
        setPadding(getDimensionPixelOffset2(R.dimen.dp_15), 0, getDimensionPixelOffset2(R.dimen.dp_15), 0)
        binding.tvTitle?.text = content
        binding.dividerLine.setVisible(isShowDivider)
    }

    /**
     * Changes only the value text, never the title, so it can be called before or after inflation
     * finishes.
     */
    fun setContent(content: CharSequence) {
        binding.tvContent?.text = content
    }
}
