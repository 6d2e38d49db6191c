package com.valnonix.ai.camera.ui.mediaedit

import android.view.View
import android.widget.Checkable
import app.image.ViewUtils
import app.mediaedit.svImageDeal
import app.sticker.TextSticker2

/**
 * The Add-text menu: puts a new, empty text sticker on the card. The sticker view reports it to
 * StickerEventListener, which selects it and opens the text panel; tapping the selected sticker
 * asks for its text, and closing the panel drops a text sticker still without text.
 */
class TextMenuClickListener(private val view: View, private val activity: MediaEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ViewUtils.getLastClickTime(view) <= 300 && view !is Checkable) return
        ViewUtils.setLastClickTime(view, now)
        val sticker = TextSticker2(activity)
        sticker.rebuildLayout()
        activity.binding.svImageDeal.addSticker(sticker)
        activity.updateResolutionButton()
    }
}
