package app.storage.prefs

import com.dravitro.common.ParameterizedTypeImpl
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The runtime type of defaultValue picks the storage. Long, String, Int, Boolean and Float use
 * MMKV's typed slots. Any other type is stored as a Gson JSON string under the same key; a Map or
 * List default is read back with valueType as its value or element type.
 */
class MmkvProperty<T : Any>(private val key: String, private val defaultValue: T, private val valueType: Type? = null) :
    ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val res: Any = when (defaultValue) {
            is Long -> mmkv.getLong(key, defaultValue)

            is String -> mmkv.getString(key, defaultValue)!!

            is Int -> mmkv.getInt(key, defaultValue)

            is Boolean -> mmkv.getBoolean(key, defaultValue)

            is Float -> mmkv.getFloat(key, defaultValue)

            else -> {
                // A missing or empty JSON string returns defaultValue without calling Gson.
                val json: String? = mmkv.getString(key, "")

                if (json.isNullOrEmpty()) defaultValue else {

                    if (defaultValue is Map<*, *>) {

                        val type = ParameterizedTypeImpl(
                            HashMap::class.java,
                            arrayOf(String::class.java, valueType)
                        )
                        gson.fromJson<T>(json, type)

                    } else if (defaultValue is List<*>) {

                        val type = ParameterizedTypeImpl(ArrayList::class.java, arrayOf(valueType))
                        gson.fromJson<T>(json, type)

                    } else {

                        // Without a generic type argument, the JSON is read back as the default's
                        // runtime class.
                        gson.fromJson<T>(json, defaultValue::class.java)

                    }
                }
            }
        }
        return res as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value) {
            is Long -> mmkv.putLong(key, value)
            is String -> mmkv.putString(key, value)
            is Int -> mmkv.putInt(key, value)
            is Boolean -> mmkv.putBoolean(key, value)
            is Float -> mmkv.putFloat(key, value)
            else -> mmkv.putString(key, gson.toJson(value))
        }.apply()
    }

    companion object {
        private val gson = Gson()

        var initialized = false

        /**
         * This must be assigned before any property is read or written; an unassigned lateinit
         * throws.
         */
        lateinit var mmkv: MMKV
    }
}
