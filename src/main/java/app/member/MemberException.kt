/*
 * Represents a fixed failure to load user details. Every instance has code -1 and the same
 * message, so equals treats any two instances as equal and hashCode agrees.
 */
package app.member

class MemberException: Exception() {
    val code = -1
    val msg = "获取用户详情失败，未知错误"

    override fun toString(): String {
        return "MemberException(code=$code, msg=$msg)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberException) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (msg != other.msg) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + msg.hashCode()
        return result
    }
}
