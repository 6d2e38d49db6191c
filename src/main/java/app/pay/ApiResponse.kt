package app.pay

import com.google.gson.annotations.SerializedName

/** The pay server's envelope; callers read its data. */
class ApiResponse<T>(
    @SerializedName("data")
    val data: T? = null
)
