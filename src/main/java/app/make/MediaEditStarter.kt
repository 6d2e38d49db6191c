package app.make

import android.content.Intent
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

/**
 * Opens the editor with the extras of MediaEditActivity.start, by class name while the editor is
 * not in the build yet (its own branch); once it is, the callers call MediaEditActivity.start.
 */
internal fun startMediaEdit(picCommonList: ArrayList<PicCommonBean>, imageBean: ImageDealBean, activity: MakePreviewActivity) {
    val intent = Intent().setClassName(activity, "com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity")
    intent.putExtra("pic_common_bean_list", picCommonList)
    intent.putExtra("image_bean_parcelable", imageBean)
    activity.startActivity(intent)
}
