/*
 * Binds one entry of the change-stickers manager list: its name, the drawable from the bean's
 * LiveData, a sound icon for sticker type 4, and selected and visible states as drawables. Because
 * holders are recycled, each bind detaches the observer from the previous bean's LiveData before
 * observing the new one.
 */
package app.mediaedit

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.image.setVisibleState
import app.binding.main.ItemResultChangeStickersManagerBinding

class StickerViewHolder(val binding: ItemResultChangeStickersManagerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var boundLiveData: LiveData<Drawable>? = null
    private val drawableObserver = Observer<Drawable?> { binding.ivSticker.setImageDrawable(it) }

    fun bindBean(bean: StickerBean) {
        binding.tvName.text = bean.name
        // Without this, a recycled holder would keep receiving drawables from an earlier bean and
        // could show the wrong image.
        boundLiveData?.removeObserver(drawableObserver)
        boundLiveData = bean.drawableLiveData
        // The hosting activity is the lifecycle owner, so the context must be a FragmentActivity
        // or the cast throws.
        bean.drawableLiveData.observe((binding.root.context as FragmentActivity), drawableObserver)
        binding.ivSound.setVisibleState(bean.stickerType == 4)
        binding.ivSound.isSelected = bean.isSoundOn
        binding.viewSelect.setBackgroundResource(if (bean.isSelect) com.xagz.camera.baibian.R.drawable.ic_sticker_manager_selected else com.xagz.camera.baibian.R.drawable.ic_sticker_manager_unselected)
        binding.ivWatch.setImageResource(if (bean.isShow) com.xagz.camera.baibian.R.drawable.ic_sticker_manager_watch else com.xagz.camera.baibian.R.drawable.ic_sticker_manager_unwatch)
    }


    companion object {
        const val VIEW_TYPE = 0
    }

}
