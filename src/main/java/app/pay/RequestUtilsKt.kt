/*
 * Helpers for converting dp to pixels with the system display metrics and for sending a map as a
 * JSON request body.
 */
package app.pay

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Truncates to at most two decimals, so 1.239 formats as "1.23".
 */
private val decimalFormat = DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }

fun dpToPx(value: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}

fun Map<*, *>.toRequestBody(): RequestBody {
    return Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}
