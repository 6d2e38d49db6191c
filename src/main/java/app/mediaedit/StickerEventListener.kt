/*
 * Keeps the activity's sticker list, its selectedSticker and its view model in step with
 * StickerView events. A list row is matched to a sticker when nameNum equals the sticker's id and
 * the stickerType values agree. Only a text sticker (TextSticker2) can become selectedSticker, and
 * clicks on other stickers clear it. Touch-outside, add, remove and click all finish by posting
 * selectedSticker to viewModel.postEdit. An added sticker goes to the top of the list and becomes
 * the only selected row.
 */
package app.mediaedit

import app.sticker.Sticker
import app.sticker.StickerItem
import app.sticker.TextSticker2
import com.dravitro.sticker.StickerView
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.xagz.camera.baibian.R
import java.util.Collections

/**
 * 贴纸操作监听器
 * 负责处理贴纸的添加、删除、选中等事件
 */
class StickerEventListener(private val activity : MediaEditActivity) : StickerView.StickerOperationListener {
    override fun onStickerZoomEnded() {

    }

    override fun onStickerFocusLost() {
        // 当贴纸失去焦点时不做特别处理
    }

    override fun onStickerDragEnded() {
    }

    override fun onStickerTouchOutside() {
        // 点击外部区域时取消所有选中状态
        val bean = activity.stickerAdapter
        bean?.apply {
            items.forEach { it.isSelect = false }
            notifyDataSetChanged()
        }
        activity.selectedSticker = null
        // 通知 ViewModel 当前选中的贴纸
        activity.viewModel.postEdit(activity.selectedSticker)
    }

    override fun onStickerAdded(sticker : Sticker) {
        // 检查是否为镜像贴纸
        val isMirror = (sticker as? StickerItem)?.mirrored ?: false
        // 添加到贴纸列表
        activity.stickerAdapter?.apply {
            // The row id is the sticker's createTime. The label resource is picked by the first
            // matching test, so stickerType 1 wins over the text flag, and sticker.id fills in its
            // number. isAudioEnable receives the mirror flag.
            val data = StickerBean(
                sticker.createTime,
                sticker.drawableLiveData,
                name = activity.getString(
                    // 贴纸类型 1：人台，3：物品
                    if (sticker.stickerType == 1) R.string.sticker_nums_mannequin
                    else if (sticker.isTextSticker) R.string.sticker_nums_text
                    else if (sticker.stickerType == 3) R.string.sticker_nums_things
                    else if (sticker.isDynamicSticker) R.string.sticker_nums_dynamic
                    else if (sticker.isVideoSticker) R.string.sticker_nums_videos
                    else R.string.sticker_nums,
                    sticker.id
                ),
                nameNum = sticker.id,
                stickerType = sticker.stickerType,
                isAudioEnable = isMirror,
            )
            // Existing rows are deselected, and the new row, selected by default, is placed at
            // index 0. Every row is then rebound with payload 0.
            items.forEach { it.isSelect = false }
            items.add(0, data)
            notifyItemInserted(0)
            notifyItemRangeChanged(0, itemCount, 0)
        }
        // 滚动到顶部
        activity.binding.rvStickers.smoothScrollToPosition(0)
        // 初始化默认配置
        if (sticker.isTextSticker) {
            val textStickerItem = sticker as TextSticker2
            // Stores a copy of the starting config, keyed by the sticker's hashCode.
            activity.stickerConfigs[textStickerItem.hashCode()] = textStickerItem.config.copy()
            // 判断是否为当前选中的贴纸
            if (activity.selectedSticker == sticker) {
                // 如果是当前选中的贴纸，显示文本输入框
                activity.showTextInputDialog(textStickerItem.config.text)
            } else if (activity.binding.panelView.tag as Boolean != true) {
                // The panel is opened only for a sticker that is not already selected and only
                // while panelView's tag is not true.
                activity.toggleVideoPanel(true)
            }
            activity.selectedSticker = textStickerItem
        } else {
            activity.selectedSticker = null
        }
        // 通知 ViewModel 当前选中的贴纸
        activity.viewModel.postEdit(activity.selectedSticker)
    }

    override fun onStickerTouchDown(sticker : Sticker) {
        // 触摸时将贴纸移到列表末尾
        activity.stickerAdapter?.apply {
            val index = items.indexOfFirst {
                it.nameNum == sticker.id && it.stickerType == sticker.stickerType
            }
            val last = itemCount - 1
            // Swaps rather than shifts: with rows [A, B, C], touching A gives [C, B, A].
            Collections.swap(items, index, last)
            notifyItemMoved(index, last)
        }
    }

    override fun onStickerDoubleTapped() {
    }

    override fun onStickerRemoved(sticker : Sticker) {
        // 贴纸移除时更新列表
        activity.stickerAdapter?.apply {
            val removeIndex = items.indexOfFirst {
                it.nameNum == sticker.id && it.stickerType == sticker.stickerType
            }
            // A sticker with no matching row leaves the list unchanged.
            if (removeIndex >= 0 && removeIndex < items.size) {
                items.removeAt(removeIndex)
                notifyItemRemoved(removeIndex)
            }
        }
        // 如果删除的是文本贴纸
        if (sticker.isTextSticker) {
            // 选中剩余文本贴纸中编号最大的一个
            activity.selectedSticker = null
            // The chain is null when no text sticker remains, so the elvis then calls
            // toggleVideoPanel(). Otherwise the remaining text sticker with the highest id is
            // selected; with ids 2 and 5 left, 5 is chosen.
            activity.binding.svImageDeal.run {
                stickers.filter { it.isTextSticker }
                    .maxByOrNull { it.id }
                    ?.apply {
                        currentSticker = this
                        invalidate()
                        // 更新列表选中状态
                        activity.stickerAdapter.items.forEach { it.isSelect = false }
                        activity.stickerAdapter.items.find {
                            this.stickerType == it.stickerType && this.id == it.nameNum
                        }?.isSelect = true
                        activity.stickerAdapter.notifyDataSetChanged()
                        activity.selectedSticker = (this as TextSticker2)
                    }
            } ?: activity.toggleVideoPanel()
        }
        // 通知 ViewModel 当前选中的贴纸
        activity.viewModel.postEdit(activity.selectedSticker)
    }

    override fun onStickerSelected(sticker : Sticker) {
        // 选中贴纸时更新列表高亮状态
        activity.stickerAdapter?.apply {
            val index = items.indexOfFirst {
                it.nameNum == sticker.id && it.stickerType == sticker.stickerType
            }
            // Every row is rebound, with the matched index as the payload, or -1 when no row
            // matches.
            notifyItemRangeChanged(0, itemCount, index)
        }
    }

    override fun onStickerClicked(sticker : Sticker) {
        var stickerItem : TextSticker2? = null
        // 处理文本贴纸点击事件
        if (sticker.isTextSticker) {
            stickerItem = sticker as TextSticker2
            if (activity.selectedSticker == sticker) {
                // 如果是当前选中的贴纸，显示文本输入框
                activity.showTextInputDialog(stickerItem.config.text)
            } else if (activity.binding.panelView.tag as Boolean != true) {
                activity.toggleVideoPanel(true)
            }
        }
        // Any non-text sticker leaves stickerItem null, which clears the selection.
        activity.selectedSticker = stickerItem
        // 通知 ViewModel 当前选中的贴纸
        activity.viewModel.postEdit(activity.selectedSticker)
    }
}
