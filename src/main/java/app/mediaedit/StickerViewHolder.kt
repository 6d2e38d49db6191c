package app.mediaedit

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.image.setVisibleState
import app.binding.main.ItemResultChangeStickersManagerBinding

class StickerViewHolder(val binding: ItemResultChangeStickersManagerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindBean(bean: StickerBean) {
        binding.tvName.text = bean.name
        // The hosting activity is the lifecycle owner, so the item's context must be a
        // FragmentActivity.
        bean.drawableLiveData.observe((binding.root.context as FragmentActivity)) {
            binding.ivSticker.setImageDrawable(it)
        }
        // The sound icon is shown only for stickerType 4.
        binding.ivSound.setVisibleState(bean.stickerType == 4)
        binding.ivSound.isSelected = bean.isSoundOn
        // The selection background and watch icon mirror isSelect and isShow on the bean.
        binding.viewSelect.setBackgroundResource(if (bean.isSelect) com.xagz.camera.baibian.R.drawable.ic_sticker_manager_selected else com.xagz.camera.baibian.R.drawable.ic_sticker_manager_unselected)
        binding.ivWatch.setImageResource(if (bean.isShow) com.xagz.camera.baibian.R.drawable.ic_sticker_manager_watch else com.xagz.camera.baibian.R.drawable.ic_sticker_manager_unwatch)
    }


    companion object {
        const val VIEW_TYPE = 0
    }

}
