/*
 * Gson adapter that reads JSON as a Long, coercing numeric strings and turning null, blank,
 * unparseable or non-scalar values into 0L.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class LongTypeAdapter : TypeAdapter<Any>() {

    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.peek()?.ordinal) {
            6 -> {
                // A fractional or out-of-range number, e.g. 2.5, makes nextLong throw. nextDouble
                // then consumes it so the next read starts at the following token, and 0L is
                // returned.
                runCatching {
                    reader.nextLong()
                }.onFailure {
                    reader.nextDouble()
                }.getOrNull() ?: 0L
            }
            5 -> {
                reader.nextString()?.takeIf { it.isNotBlank() }?.toLongOrNull() ?: 0L
            }
            8 -> {
                reader.nextNull()
                0L
            }
            else -> {
                reader?.skipValue()
                0L
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as Long?)
    }

}
