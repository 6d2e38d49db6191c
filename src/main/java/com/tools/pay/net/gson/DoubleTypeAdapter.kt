/*
 * Gson adapter that reads a JSON number, numeric string or null as a Double, falling back to 0.0
 * instead of throwing, and writes Double values back.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class DoubleTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.peek()?.ordinal) {
            6 -> {
                reader.nextDouble()
            }
            5 -> {
                // Blank or non-numeric text, e.g. "" or "n/a", yields 0.0, while "3.5" yields 3.5.
                reader.nextString()?.takeIf { it.isNotBlank() }?.toDoubleOrNull() ?: 0.0
            }
            8 -> {
                reader.nextNull()
                0.0
            }
            else -> {
                reader?.skipValue()
                0.0
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as Double?)
    }

}
