/*
 * Handles a click on the make button. After a 300 ms double-click guard it reads the selected
 * row's image and chooses what to open. With no image, a confirm dialog is shown. Face
 * segmentation without a cut-out opens SegResultFragment. An ImageDealBean opens the media editor.
 * Otherwise MakingActivity starts with url type 2 and transform 8 when activity.type is 2, and
 * with type 1 and transform 9 in any other case.
 */
package app.make

import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.detect.SegResultFragment
import app.image.ViewUtils
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import com.aries.ui.view.radius.RadiusTextView
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

internal class PreviewItemClickListener(
    view: RadiusTextView,
    private val activity: MakePreviewActivity,
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val lastClickTime = ViewUtils.getLastClickTime(view)
        // A click within 300 ms of the last recorded one is dropped unless the view is Checkable.
        // For example, a last click at 1000 and now at 1250 returns early.
        if ((now - lastClickTime <= 300) && view !is Checkable) {
            return
        }
        // The time is stored only after the guard passes, so dropped clicks do not extend the
        // window.
        ViewUtils.setLastClickTime(view, now)
        val itemBtn = view as RadiusTextView
        val adapter = activity.viewModel.uiState.value.picList
        var imgPath: String? = null
        // With no selected row, or an empty imgUrl, imgPath is null or empty and the confirm
        // dialog is shown.
        val item = adapter.firstOrNull { it.isSelect }
        imgPath = item?.imgUrl
        if (imgPath.isNullOrEmpty()) {
            MakePreviewActivity.showConfirmDialog(activity)
        } else {
            // Segmentation runs only when the row has no cut-out yet, and the paths it returns go
            // to MakePreviewResultAction.
            if (activity.needFaceSeg && item!!.resourceBean.cropTransparent.isEmpty()) {
                val dialog = SegResultFragment.newInstance(arrayListOf(item!!.resourceBean.sourcePath))
                dialog.onPathsReady = MakePreviewResultAction(activity)
                dialog.show(activity.supportFragmentManager, activity.tag)
            } else {
                if (activity.imageDeal.value is ImageDealBean) {
                    val imageDeal = activity.imageDeal.value as ImageDealBean
                    MediaEditActivity.start(arrayListOf(PicCommonBean(imgPath, 0)), imageDeal, activity)
                } else {
                    if (activity.type == 2) {
                        val videoUrl = activity.url
                        val templateId = activity.templateId.value
                        val intent = Intent(activity, MakingActivity::class.java)
                        intent.putExtra("param_image_path", imgPath)
                        intent.putExtra("param_url", videoUrl)
                        intent.putExtra("param_url_type", 2)
                        intent.putExtra("param_transform_type", 8)
                        intent.putExtra("param_template_id", templateId)
                        activity.startActivity(intent)
                    } else {
                        val url = activity.url
                        val templateId = activity.templateId.value
                        val intent = Intent(activity, MakingActivity::class.java)
                        intent.putExtra("param_url", url)
                        intent.putExtra("param_image_path", imgPath)
                        intent.putExtra("param_url_type", 1)
                        intent.putExtra("param_transform_type", 9)
                        intent.putExtra("param_template_id", templateId)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

}
