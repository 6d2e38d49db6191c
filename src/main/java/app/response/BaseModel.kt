/*
 * Generic Gson envelope for API replies, holding a success flag, code, error info, message, typed
 * payload and time. msg also accepts the key "message", and data also accepts the key "result".
 */
package app.response

import com.google.gson.annotations.SerializedName

data class BaseModel<T>(
    /**
     * 是否成功
     */
    @SerializedName("success")
    val success: Boolean = false,

    /**
     * 返回码
     */
    @SerializedName("code")
    val code: Int = 0,

    /**
     * 错误消息
     */
    @SerializedName("info")
    val info: String? = "",

    /**
     * 消息
     */
    @SerializedName("msg", alternate = ["message"])
    val msg: String? = "",

    /**
     * 返回体
     */
    @SerializedName("data", alternate = ["result"])
    val data: T? = null,

    /**
     * 时间
     */
    @SerializedName("time")
    val time: Long = 0
)
