package app.selectpic.request

import app.photo.ParseContext

/** One photo-effect family of the transform screen: its effect items, and the processing of an image with one of them. */
interface CipherProvider {
    fun createModels(): List<ParseContext> = emptyList()

    /** The result (URL or path) of applying item to the image at input; "" or null when nothing came back. */
    suspend fun process(item: ParseContext, input: String): String?
}
