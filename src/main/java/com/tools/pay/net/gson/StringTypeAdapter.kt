/*
 * Gson adapter that reads any JSON scalar as a non-null String and writes strings back.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class StringTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 7 boolean, 8 null
        return when (reader?.peek()?.ordinal) {
            5 -> {
                reader.nextString()
            }
            7 -> {
                reader.nextBoolean().toString()
            }
            6 -> {
                // nextString keeps a number's literal text, so 12.50 becomes "12.50" rather than a
                // reformatted double.
                reader.nextString()
            }
            8 -> {
                reader.nextNull()
                ""
            }
            else -> {
                // Objects and arrays are skipped whole and read as an empty string. A null reader
                // also lands here and returns an empty string.
                reader?.skipValue()
                ""
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as String?)
    }
}
