/*
 * Puts the context's value, as text, under "action_type" and returns what FaceVerifier.verifyFace
 * gives back for the session.
 */
package app.selectpic.request

import app.photo.ParseContext
import app.verify.FaceVerifier
import com.google.gson.JsonObject

class ActionRequest(
    val state: ParseContext,
    val sessionId: String,
) {
    suspend fun execute(): Any? {
        val body = JsonObject()
        body.addProperty("action_type", state.value.toString())
        return FaceVerifier.verifyFace(sessionId, body)
    }
}
