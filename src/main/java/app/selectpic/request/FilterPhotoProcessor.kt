package app.selectpic.request

import app.image.UiUtils
import app.photo.ParseContext
import com.xagz.camera.baibian.R

/** Gender swap (processType 7): the item's value is the style-transfer option. */
class FilterPhotoProcessor : CipherProvider {
    override fun createModels(): List<ParseContext> = listOf(
        ParseContext("异性的你", UiUtils.getDrawable(R.drawable.picture_placeholder), null, 7, 0),
    )

    override suspend fun process(item: ParseContext, input: String): String? =
        OptionRequest(item, input).execute() as String?
}
