package app.misc

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.paint2.ImageStyle

/** Style-grid item click: hands the style list on with only the tapped style selected. */
class ItemListener(private val onStyleListSelected: ((List<ImageStyle>) -> Unit)?) : ItemClickListener2 {
    override fun onItemClick(adapter: BindingAdapter<*, *>, view: View, position: Int) {
        val styles = adapter.items.map { it as ImageStyle }
        onStyleListSelected?.invoke(styles.mapIndexed { index, style -> style.copy(isSelect = index == position) })
    }
}
