/*
 * Builds a centered tip dialog from a fixed layout, looks up its views once in init, and lets
 * callers switch between a single button or a right-hand action button and set HTML body text. The
 * close, left and right buttons dismiss the dialog by default. The show methods replace those
 * listeners with DialogClickListener, which runs the caller's listener before dismissing.
 */
package app.pay

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xagz.camera.baibian.R

class TipDialog(context: FragmentActivity) : Dialog(context) {

    lateinit var contentText: TextView
    lateinit var leftButton: TextView
    lateinit var rightButton: TextView
    lateinit var singleButton: TextView

    init {
        setContentView(R.layout.pay_sdk_common_tip)
        // The !! calls assume the layout has these ids; a missing one throws during construction.
        val root = findViewById<ViewGroup>(R.id.root)!!
        root.layoutParams.let {
            val params = it as ViewGroup.MarginLayoutParams
            // 使窗口变窄
            params.leftMargin = dpToPx(15).toInt()
            params.rightMargin = dpToPx(15).toInt()
            params.bottomMargin = dpToPx(5).toInt()
        }
        // Clipping to the background outline keeps child views inside the root background's shape.
        root.outlineProvider = ViewOutlineProvider.BACKGROUND
        root.clipToOutline = true
        findViewById<View>(R.id.close)!!.setOnClickListener { dismiss() }
        leftButton = findViewById(R.id.tv_dialog_btn_left)!!
        leftButton.setOnClickListener { dismiss() }
        rightButton = findViewById(R.id.tv_dialog_btn_right)!!
        rightButton.setOnClickListener { dismiss() }
        val title = findViewById<TextView>(R.id.tv_title)
        contentText = findViewById(R.id.tv_content)!!
        val content2 = findViewById<TextView>(R.id.tv_content_2)
        // singleButton gets no listener here; showSingleButton installs one.
        singleButton = findViewById(R.id.tv_dialog_btn_one)!!
        window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // Width is 80% of the screen width, e.g. 1080 px becomes 864 px; height wraps the
            // content.
            setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showSingleButton(buttonText: String) {
        if (leftButton.visibility != View.GONE) leftButton.visibility = View.GONE
        if (rightButton.visibility != View.GONE) rightButton.visibility = View.GONE
        if (singleButton.visibility != View.VISIBLE) singleButton.visibility = View.VISIBLE
        singleButton.text = buttonText
        singleButton.setOnClickListener(DialogClickListener(this))
    }

    /**
     * leftButton's visibility is left unchanged here.
     */
    fun showRightButton(buttonText: String, listener: View.OnClickListener?) {
        if (rightButton.visibility != View.VISIBLE) rightButton.visibility = View.VISIBLE
        if (singleButton.visibility != View.GONE) singleButton.visibility = View.GONE
        rightButton.text = buttonText
        rightButton.setOnClickListener(DialogClickListener(this, listener))
    }

    fun setHtmlContent(content: String) {
        contentText.gravity = Gravity.CENTER
        // Newlines become <br /> because HTML rendering would otherwise collapse them into spaces.
        contentText.text = Html.fromHtml(content.replace("\n", "<br />"))
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
