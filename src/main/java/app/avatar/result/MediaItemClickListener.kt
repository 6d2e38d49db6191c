/*
 * Forwards a tapped grid item to the fragment's listener, reading the item from the adapter passed
 * in rather than from adapter2; a null listener drops the tap.
 */
package app.avatar.result

import app.ui.mediaedit.AddBackgroundAdapter
import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import com.luck.picture.lib.entity.LocalMedia

class MediaItemClickListener(
    private val target: BackgroundMediaEditFragment,
    private val adapter: AddBackgroundAdapter
) : ItemClickListener2 {

    override fun onItemClick(adapter2: BindingAdapter<*, *>, view: View, position: Int) {
        target.listener?.onMediaSelected(adapter.items[position] as LocalMedia)
    }
}
