/*
 * Offers two cartoon-style items that share one icon, and passes the chosen item and the input
 * path to ActionRequest.
 */
package app.selectpic.request

import app.image.UiUtils
import app.photo.ParseContext
import com.xagz.camera.baibian.R

/** Cartoon styles (processType 1): each style's value is the face service's action_type. */
class DefaultPhotoProcessor : CipherProvider {
    override fun createModels(): List<ParseContext> = listOf(
        ParseContext("卡通", UiUtils.getDrawable(R.drawable.ic_cartoon_compare), null, 1, "cartoon"),
        ParseContext("铅笔", UiUtils.getDrawable(R.drawable.ic_cartoon_compare), null, 1, "pencil"),
    )

    /**
     * A result from execute that is not a String throws ClassCastException.
     */
    override suspend fun process(item: ParseContext, input: String): String? =
        ActionRequest(item, input).execute() as String?
}
