/*
 * Handles a tap in the colour list on the text style screen. It marks the tapped colour as the
 * only selected entry, tints the seek bar's progress drawable with that colour, and applies the
 * colour to the session's text style according to the fragment's fromType. It then posts a
 * timestamp on the shared view model so that observers refresh.
 */
package app.mediaedit

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.ui.mediaedit.TextColorAdapter
import com.xagz.camera.baibian.R

class ParamSelectListener(
    val kind: Int,
    val adapter: Any?,
    val owner: Any?
) : ItemClickListener2 {

    override fun onItemClick(bindingAdapter: BindingAdapter<*, *>, view: View, position: Int) {
        val adapter = adapter as TextColorAdapter
        val owner = owner as TextStyleFragment
        adapter.data.forEach {
            it.isSelect = false
        }
        adapter.data[position].isSelect = true
        adapter.notifyDataSetChanged()
        val progressDrawable =
            owner.requireContext().getDrawable(R.drawable.text_style_progress)
        progressDrawable?.setTint(adapter.data[position].tintColor)
        owner.binding.seekBar.progressDrawable = progressDrawable

        // When there is no editor session or text style, the list and seek bar still update, but
        // no colour is applied and no timestamp is posted.
        val stickerConfig = owner.editorSession?.textStyle ?: return
        // fromType picks the attribute: 0 sets the text colour, 1 the stroke, 2 the shadow and 3
        // the background. Cases 1 to 3 also switch that attribute on, and any other value changes
        // nothing.
        when (owner.fromType) {
            0 -> {
                stickerConfig.setTextColor(adapter.data[position].tintColor)
            }

            1 -> {
                stickerConfig.setStrokeColor(adapter.data[position].tintColor)
                stickerConfig.setHasStroke(true)
            }

            2 -> {
                stickerConfig.setShadowColor(adapter.data[position].tintColor)
                stickerConfig.setHasShadow(true)
            }

            3 -> {
                stickerConfig.setBgColor(adapter.data[position].tintColor)
                stickerConfig.setHasBg(true)
            }
        }
        owner.activityViewModel.postTimestamp()
    }
}
