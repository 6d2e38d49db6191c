/*
 * Gson adapter that reads loosely typed JSON as a Boolean without failing: booleans pass through,
 * strings and numbers are coerced, and null, objects or arrays become false.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class BooleanTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 7 boolean, 8 null
        return when (reader?.peek()?.ordinal) {
            7 -> {
                reader.nextBoolean()
            }
            // Only the text "true", in any letter case, gives true, so "1" or "yes" give false.
            5 -> {
                (reader.nextString()).toBoolean()
            }
            // Any nonzero number is true, e.g. 0.5 gives true and 0 gives false.
            6 -> {
                reader.nextDouble() != 0.0
            }
            8 -> {
                reader.nextNull()
                false
            }
            else -> {
                reader?.skipValue()
                false
            }
        }

    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as Boolean?)
    }
}
