/*
 * Exposes stored flags and settings from the SharedPreferences file "pay_sdk" as ordinary
 * properties. Each property delegates to a PrefDelegate that holds a key plus a read lambda and a
 * write lambda; createPref picks both lambdas from the property's reified type through decoder and
 * encoder. The public editor field is set when the object initializes, which opens the lazy
 * preferences at once, so PayHelper.context must be ready before PayPrefs is first touched.
 */
package app.pay

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PayPrefs {

    private val preferences by lazy {
        PayHelper.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)
    }

    val editor: SharedPreferences.Editor = preferences.edit()

    var hasRegister: Boolean
            by createPref("k_hasregis")

    var isVip: Boolean by createPref("k_isvpi")

    var isExchangeVip: Boolean by createPref("k_isexchvp")

    private class PrefDelegate<V>(
        private val key: String?,
        private val decode: (String) -> V,
        private val encode: (String, V) -> Unit
    ): ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            // A null key falls back to the property name, so pushDeviceToken and
            // notificationSwitch are stored under those names.
            return decode.invoke(key ?: property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encode.invoke(key ?: property.name, value)
        }

    }

    private inline fun <reified V> createPref(key: String?, defValue: V? = null): PrefDelegate<V> {
        return PrefDelegate(
            key,
            decoder(defValue),
            encoder<V>(),
        )
    }

    /**
     * A missing key reads back as an empty string rather than null.
     */
    private val decodeString: (String) -> String? = {
        val defValue = ""
        preferences.getString(it, defValue)
    }

    private val encodeString: (String, String?) -> Unit = { key, value ->
        preferences.edit().putString(key, value).apply()
    }

    var pushDeviceToken: String? by PrefDelegate(null, decodeString, encodeString)

    /**
     * Passing true makes an unset switch read as on; the other Boolean properties pass no default
     * and read false.
     */
    var notificationSwitch: Boolean by createPref(null, true)

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified V> decoder(defValue: V?): (String) -> V {
        return when(V::class) {
            String::class -> decodeString
            // The default is used only when its runtime type matches; otherwise the branch falls
            // back to false, 0, 0f or 0L.
            Boolean::class -> { key: String ->
                var b = false
                if (defValue is Boolean) {
                    b = defValue
                }
                preferences.getBoolean(key, b)
            }
            Int::class -> { key: String ->
                var b = 0
                if (defValue is Int) {
                    b = defValue
                }
                preferences.getInt(key, b)
            }
            Float::class -> { key: String ->
                var b = 0f
                if (defValue is Float) {
                    b = defValue
                }
                preferences.getFloat(key, b)
            }
            Long::class -> { key: String ->
                var b = 0L
                if (defValue is Long) {
                    b = defValue
                }
                preferences.getLong(key, b)
            }
            // Sets ignore defValue and read an empty set when the key is missing.
            Set::class, MutableSet::class -> { key: String ->
                val b = mutableSetOf<String>()
                preferences.getStringSet(key, b)
            }
            else -> { key: String -> null }
        } as (String) -> V
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified V> encoder(): (String, V) -> Unit {
        // Every write opens a fresh editor and commits it with apply, which updates memory at once
        // and saves to disk in the background.
        return when(V::class) {
            String::class -> encodeString
            Boolean::class -> { key: String, value: Boolean -> preferences.edit().putBoolean(key, value).apply() }
            Int::class -> { key: String, value: Int -> preferences.edit().putInt(key, value).apply() }
            Float::class -> { key: String, value: Float -> preferences.edit().putFloat(key, value).apply() }
            Long::class -> { key: String, value: Long -> preferences.edit().putLong(key, value).apply() }
            Set::class, MutableSet::class -> { key: String, value: Set<String>? ->
                preferences.edit().putStringSet(key, value).apply()
            }
            else -> encodeString
        } as (String, V) -> Unit
    }

}
