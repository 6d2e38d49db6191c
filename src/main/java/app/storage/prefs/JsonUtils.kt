package app.storage.prefs

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    @JvmField
    val gson = Gson()

    /** Parses json as type (e.g. a TypeToken's type). */
    @JvmStatic
    fun <T> convert2(json: String, type: Type): T = gson.fromJson(json, type)
}
