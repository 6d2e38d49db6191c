/*
 * Renders one byte as two lowercase hex digits, so -1 gives ff and 10 gives 0a.
 */
package app.video

val HexFormatter: (Byte) -> CharSequence = { color: Byte -> "%02x".format(color) }
