/*
 * Gson maps only the data object; other answer fields are dropped.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

/** Answer of /api/v1/vip/audit. */
class CancelResult(
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Missing isSuccess stays false.
     */
    class Data(
        @SerializedName("isSuccess")
        val isSuccess: Boolean = false
    )
}
