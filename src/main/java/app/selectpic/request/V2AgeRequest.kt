/*
 * Builds a "V2_AGE" action whose "target" is the context's value and returns the
 * FaceVerifier.verifyFace result for the session.
 */
package app.selectpic.request

import app.photo.ParseContext
import app.verify.FaceVerifier
import com.google.gson.JsonObject

class V2AgeRequest(
    val state: ParseContext,
    val sessionId: String,
) {
    suspend fun execute(): Any? {
        val body = JsonObject()
        body.addProperty("action_type", "V2_AGE")
        val value = state.value
        // Throws ClassCastException unless the value is an Int.
        val target = value as Int
        body.addProperty("target", target)
        return FaceVerifier.verifyFace(sessionId, body)
    }
}
