/*
 * Same coercion as for Double, but the result is a Float, with 0f for null, blank, unparseable or
 * non-scalar values.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class FloatTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.peek()?.ordinal) {
            6 -> {
                // The number is parsed as a double and then narrowed, so 0.1 becomes the nearest
                // float and values beyond float range become infinity.
                reader.nextDouble().toFloat()
            }
            5 -> {
                reader.nextString()?.takeIf { it.isNotBlank() }?.toFloatOrNull() ?: 0f
            }
            8 -> {
                reader.nextNull()
                0f
            }
            else -> {
                reader?.skipValue()
                0f
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as Float?)
    }

}
