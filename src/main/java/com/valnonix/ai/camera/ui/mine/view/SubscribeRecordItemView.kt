/*
 * Defines a horizontal row with a fixed title from an XML attribute and a value set through
 * setContent. After layout it caps the value's width at half the space the title leaves free.
 */
package com.valnonix.ai.camera.ui.mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.xagz.camera.baibian.R
import app.binding.main.SubItemVipRecordBinding

class SubscribeRecordItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object{
        const val DEFAULT_STYLE = 0
    }

    @SuppressLint("CustomViewStyleable")
    private var content: String = ""
    /**
     * attachToRoot is true, so the record layout's children are added directly into this
     * LinearLayout.
     */
    private val binding = SubItemVipRecordBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.sub_item_vip_record, this, true)
    )

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SubscribeRecordItemView, 0, 0)
        // styleable index 0: title text
        content = typedArray.getString(0) ?: ""
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        binding.tvSubItemTitle.text = content
        // Posted so that it runs after layout, when width and the title's width are measured. For
        // example, a 600px row with a 200px title gives the content a maxWidth of (600 - 200) / 2
        // = 200px.
        post {
            binding.tvSubItemContent?.maxWidth = (width - binding.tvSubItemTitle?.width!!) / 2
        }
    }

    /**
     * Sets only the value text. The width cap from onFinishInflate applies to whatever text is set
     * here.
     */
    fun setContent(content: String) {
        binding.tvSubItemContent?.text = content
    }
}
