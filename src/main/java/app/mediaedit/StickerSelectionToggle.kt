/*
 * Function object that sets the show-icon flag on the sticker whose type and id match the bean's
 * stickerType and nameNum. If no sticker matches, nothing changes.
 */
package app.mediaedit

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class StickerSelectionToggle(
    private val activity: MediaEditActivity,
) : (StickerBean, Boolean) -> Unit {
    override fun invoke(item: StickerBean, state: Boolean) {
        activity.binding.svImageDeal
            .stickers
            .firstOrNull { s ->
                item.stickerType == s.stickerType
                        && item.nameNum == s.id
            }
            ?.let { s ->
                if (s.isShowIcon != state) {
                    s.isShowIcon = state
                    // Redraws only when the flag actually changed.
                    activity.binding.svImageDeal.invalidate()
                }
            }
    }
}
