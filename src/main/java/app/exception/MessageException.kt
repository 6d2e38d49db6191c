/*
 * Declares an Exception subclass that only carries a message string.
 */
package app.exception

class MessageException(msg: String) : Exception(msg)
