/*
 * Gson adapter that reads JSON as an Int, coercing numeric strings and turning null, blank,
 * unparseable or non-scalar values into 0.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class IntTypeAdapter : TypeAdapter<Any>() {

    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.peek()?.ordinal) {
            6 -> {
                // A number that is not an exact int, such as 1.5 or 3000000000, makes nextInt
                // throw. nextDouble in onFailure then consumes that value so the reader stays
                // aligned, and the result is 0.
                runCatching {
                    reader.nextInt()
                }.onFailure {
                    reader.nextDouble()
                }.getOrNull() ?: 0
            }
            5 -> {
                reader.nextString()?.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0
            }
            8 -> {
                reader.nextNull()
                0
            }
            else -> {
                reader?.skipValue()
                0
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as Int?)
    }

}
