/*
 * Response holder with one optional server message, which defaults to null.
 */
package app.member

data class  CommonResponse(
    val message: ServerMessage? = null)
