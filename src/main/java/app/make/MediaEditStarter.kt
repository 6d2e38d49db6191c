package app.make

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

/** Opens the editor with the cut-outs on the background. */
internal fun startMediaEdit(picCommonList: ArrayList<PicCommonBean>, imageBean: ImageDealBean, activity: MakePreviewActivity) {
    MediaEditActivity.start(picCommonList, imageBean, activity)
}
