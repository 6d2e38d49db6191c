package app.exception

/** A server answer that reports failure: its code and message. */
class ApiException(val code: Int?, val msg: String?) : Exception(msg)
