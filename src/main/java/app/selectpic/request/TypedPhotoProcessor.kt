package app.selectpic.request

import app.image.UiUtils
import app.photo.ParseContext
import com.xagz.camera.baibian.R

/** Age effects (processType 5 younger, 6 older): each item's value is the target age sent as V2_AGE. */
class TypedPhotoProcessor(private val type: Int) : CipherProvider {
    override fun createModels(): List<ParseContext> =
        (if (type == 5) listOf(10, 20) else listOf(60, 80)).map {
            ParseContext("${it}岁", UiUtils.getDrawable(R.drawable.picture_placeholder), null, type, it)
        }

    override suspend fun process(item: ParseContext, input: String): String? =
        V2AgeRequest(item, input).execute() as String?
}
