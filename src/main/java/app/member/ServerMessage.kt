/*
 * Server reply holding a code, nullable message text and a server time, each with a default.
 */
package app.member

data class ServerMessage(
    val code: Int = 0,
    val messageInfo: String? = "",
    val serverTime: Long = 0L,
)
