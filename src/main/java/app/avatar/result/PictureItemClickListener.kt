/*
 * Handles a tap on a color item: it marks only that item checked, shows the activity's transparent
 * view when the item's color is 0, sends the host's tag id and index to its view model, hides the
 * host's check mark, tells the host's listener and redraws the list.
 */
package app.avatar.result

import android.widget.ImageView
import app.image.ViewUtils
import app.mediaedit.ImageDealBean
import app.ui.mediaedit.PureColorAdapter
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R

/**
 * 纯色列表项点击回调
 */
class PictureItemClickListener(
    private val host: PureResourceFragment,
    private val adapter: PureColorAdapter,
) : PureColorAdapter.OnColorClickListener {

    /**
     * index must lie within the host adapter's items, or the lookups throw.
     */
    override fun onColorClick(item: ImageDealBean, index: Int) {
        val images = host.adapter.items
        val snapshot = images
        val activity = host.activity
        if (activity is MediaEditActivity) {
            val transparentView = activity.findViewById<ImageView?>(R.id.transparent_view)
            if (transparentView != null) {
                ViewUtils.setVisible(transparentView, snapshot[index].imageColor == 0)
            }
        }
        for (i in snapshot.indices) {
            snapshot[i].isChecked = i == index
        }
        host.viewModel.pairLiveData.value = Pair(host.selectedTagId, index)
        ViewUtils.hide(host.binding.ivIsChecked)
        host.listener?.onItemSelected(snapshot[index])
        adapter.notifyDataSetChanged()
    }


}
