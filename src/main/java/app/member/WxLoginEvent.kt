/*
 * Immutable event carrying a single code string.
 */
package app.member

data class WxLoginEvent(
    val code: String
)
