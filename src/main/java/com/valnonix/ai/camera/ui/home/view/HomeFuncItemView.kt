/*
 * Shows a rounded home-screen card with an icon, a title, a description and an optional hot badge,
 * all configured from XML attributes. The constructor inflates the item layout into the card,
 * checks that each required child exists, wraps the children in a binding and copies the styled
 * attributes into plain properties. onFinishInflate then applies those properties to the children
 * and to the card itself.
 */
package com.valnonix.ai.camera.ui.home.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.binding.main.SwitchableCardBinding

import app.util2.AppUtilsKt.Companion as ViewLookup

import com.xagz.camera.baibian.R



import tasks.IndexedRunnable

class HomeFuncItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs, 0) {

    private val binding: SwitchableCardBinding
    /**
     * These are plain fields, so assigning one after onFinishInflate has run changes neither the
     * children nor the card.
     */
    var title: String = ""
    var desc: String = ""
    var ratio: String = "1:1"
    /**
     * The JVM names are changed because a property named backgroundColor would clash with
     * View.setBackgroundColor(int). The value reaches the card through setCardBackgroundColor.
     */
    @set:JvmName("setFuncBackgroundColor") @get:JvmName("getFuncBackgroundColor") var backgroundColor: Int = 0
    var iconSize: Int = DEFAULT_VALUE
    var cornerRadius: Float = 0F
    var showHotLabel: Boolean = false
    var icon: Drawable? = null
    var titleSize: Float = 0F
    var descSize: Float = 0F

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_func_item, this)
        // The property initializers above run before this block, so each value read below replaces
        // its declared default. A missing child throws NullPointerException naming its resource,
        // so a broken layout fails at construction.
        val funcImage = ViewLookup.findDescendantById(R.id.iv_func_img, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.iv_func_img)
            )
        val hotLabel = ViewLookup.findDescendantById(R.id.iv_hot_label, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.iv_hot_label)
            )
        val descText = ViewLookup.findDescendantById(R.id.tv_desc, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_desc)
            )
        val titleText = ViewLookup.findDescendantById(R.id.tv_title, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_title)
            )
        binding = SwitchableCardBinding(this, funcImage, hotLabel, descText, titleText, 1)
        // Attribute indices refer to the HomeFuncItemView styleable array
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HomeFuncItemView, DEFAULT_VALUE, DEFAULT_VALUE
        )
        // Passing 0 for both default-style arguments leaves only the XML and the theme to supply
        // values. An absent attribute falls back to an empty string, transparent colour 0, or text
        // sizes of 14 and 10, which count directly as pixels because they are applied with
        // COMPLEX_UNIT_PX.
        title = typedArray.getString(7) ?: ""
        desc = typedArray.getString(1) ?: ""
        backgroundColor =
            typedArray.getColor(0, DEFAULT_VALUE)
        iconSize = typedArray.getDimensionPixelOffset(
            8, DEFAULT_VALUE
        )
        cornerRadius = typedArray.getDimension(5, 0f)
        showHotLabel = typedArray.getBoolean(6, false)
        ratio = typedArray.getString(3) ?: "1:1"
        icon = typedArray.getDrawable(4)
        titleSize = typedArray.getDimension(9, 14f)
        descSize = typedArray.getDimension(2, 10f)
        typedArray.recycle()
    }

    /**
     * The framework calls this only after XML inflation finishes, so a card created directly in
     * code never has these values applied.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        (binding.footerView as TextView).text = title
        (binding.footerView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        binding.titleText.text = desc
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize)
        (binding.badgeView as ImageView).visibility = if (showHotLabel) VISIBLE else GONE
        elevation = 0f
        radius = cornerRadius
        setCardBackgroundColor(backgroundColor)
        binding.imageView.setImageDrawable(icon)
        // The runnable goes on the view's message queue, so it runs on the UI thread after this
        // method returns and once the view is attached.
        post(IndexedRunnable(2, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
