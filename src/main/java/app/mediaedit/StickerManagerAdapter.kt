/*
 * Backs a sticker management list whose rows report drag, sound, select and visibility controls
 * through nullable callback properties. Full binds attach new listeners that hold the row's bean
 * and the callbacks current at bind time, while payload binds only refresh the selection.
 */
package app.mediaedit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ItemResultChangeStickersManagerBinding
import app.sticker.Sticker
import app.sticker.StickerItem
import com.xagz.camera.baibian.R

class StickerManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<StickerBean> = arrayListOf()
    var onTouchDown: ((RecyclerView.ViewHolder) -> Unit)? = null
    var onPositionClick: ((Int, StickerBean) -> Unit)? = null
    var onVisibilityToggle: ((StickerBean, Boolean) -> Unit)? = null
    var onItemClick: ((StickerBean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateStickers(sticker: List<Sticker>) {
        // Keyed by createTime; if two stickers share a key, the last one wins.
        val map = sticker
            .filterIsInstance<StickerItem>()
            .map { it.createTime to it }
            .toMap()
        // Only type-4 beans whose id matches a key get isAudioEnable copied from that sticker's
        // mirrored flag; the whole list redraws even when nothing changed.
        items.filter { it.stickerType == 4 && map.containsKey(it.id) }
            .forEach { item -> item.isAudioEnable = map[item.id]!!.mirrored }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemResultChangeStickersManagerBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_result_change_stickers_manager, parent, false)
        )
        return StickerViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as StickerViewHolder
        holder.bindBean(items[position])
        val item = items[position]

        // Listeners are rebuilt on each full bind, so a callback assigned later reaches only rows
        // bound after that.
        holder.binding.ivDrag.setOnTouchListener(StickerTouchListener(onTouchDown, holder))
        holder.binding.ivSound.let { it.setOnClickListener(FunctionClickListener(it, onItemClick, item)) }
        holder.binding.sivSticker.setOnClickListener(ItemClickListener(item, holder, onPositionClick))
        holder.binding.ivWatch.setOnClickListener(WatchToggleListener(item, holder, onVisibilityToggle))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val holder = holder as StickerViewHolder

        // 快速判断是否有 payload 信息
        if (payloads.isEmpty()) {
            // No payload means a full rebind through the two-argument overload.
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // 取出选择位置并更新状态
        val selectPos = payloads[0] as Int
        items[position].isSelect = position == selectPos
        // 简洁地绑定或刷新 Holder 数据
        holder.bindBean(items[position])
    }

}
