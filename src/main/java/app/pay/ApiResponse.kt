package app.pay

import com.google.gson.annotations.SerializedName

/** The pay server's envelope; callers read its data. */
class ApiResponse<T>(
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("status")
    val status: Status? = null
) {
    /** The server's answer code (200 = done) and message; errorCode names a known refusal such as "H4041". */
    class Status(val code: Int = 0, val message: String? = null, val serverTime: Long = 0, val errorCode: String? = null) {
        fun isSuccess() = code == 200
    }
}
