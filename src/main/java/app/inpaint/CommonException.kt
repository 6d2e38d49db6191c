/*
 * Exception carrying a numeric code and message, where equality and hashing both use code and
 * message, so equal pairs compare equal.
 */
package app.inpaint

class CommonException(val code: Int, val msg: String): Exception(msg) {

    override fun toString(): String {
        return "CommonException(code=$code, msg=$msg)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonException) return false

        if (code != other.code) return false
        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        // Combines code and message with multiplier 31, matching the fields equals compares.
        result = 31 * result + msg.hashCode()
        return result
    }
}
