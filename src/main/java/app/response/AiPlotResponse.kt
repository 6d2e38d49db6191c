/*
 * Gson and Parcelable model holding the image URL from the plot reply.
 */
package app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiPlotResponse(
    @SerializedName("imgUrl")
    val imgUrl: String
) : Parcelable
