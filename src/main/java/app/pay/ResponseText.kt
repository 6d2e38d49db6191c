package app.pay

import java.io.IOException
import okhttp3.Response

/**
 * The body of a successful response as text. Another status, a missing body and a body that fails
 * to read all give "". The response is closed either way.
 */
fun Response.successBodyOrEmpty(): String =
    try { use { if (it.isSuccessful) it.body?.string() ?: "" else "" } } catch (e: IOException) { "" }
