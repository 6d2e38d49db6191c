package app.mediaedit

import app.sticker.Sticker
import com.dravitro.sticker.StickerHandleTool
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import android.content.Intent

internal class StickerEditListener(private val activity: MediaEditActivity) : StickerHandleTool.Listener {



    override fun onEmpty() {
    }


    /**
     * A null sticker is ignored. tag and data must be Strings, or these casts throw.
     */
    override fun onPersonSticker(sticker: Sticker?) {
        sticker?.let {
            // PersonPartitionEditActivity (the make screens) is not in this build yet: started by its class name.
            activity.startActivityForResult(Intent().setClassName(activity, "com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity")
                .putExtra("cutOutPath", it.tag as String)
                .putExtra("originalPath", it.data as String)
                .putExtra("stickerNums", it.id)
                .putExtra("stickerType", it.stickerType), 1001
            )
        }
    }

    /**
     * The selection is cleared first, so the view model receives null.
     */
    override fun onClear() {
        activity.selectedSticker = null
        activity.viewModel.postEdit(activity.selectedSticker)
    }
}
