/*
 * Puts the context's value, as text, under "option" and returns what FaceVerifier.verifyWithModel
 * gives back for the session.
 */
package app.selectpic.request

import app.photo.ParseContext
import app.verify.FaceVerifier
import com.google.gson.JsonObject

class OptionRequest(
    val state: ParseContext,
    val sessionId: String,
) {
    suspend fun execute(): Any? {
        val body = JsonObject()
        body.addProperty("option", state.value.toString())
        return FaceVerifier.verifyWithModel(sessionId, body)
    }
}
