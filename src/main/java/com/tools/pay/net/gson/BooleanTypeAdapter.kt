package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class BooleanTypeAdapter : TypeAdapter<Any>() {
    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 7 boolean, 8 null
        return when (reader?.f0()?.ordinal) {
            // A string counts as true only if it is "true" in any letter case. Any nonzero number
            // counts as true.
            7 -> {
                reader.y()
            }
            5 -> {
                (reader.a0()).toBoolean()
            }
            6 -> {
                reader.F() != 0
            }
            8 -> {
                reader.Y()
                false
            }
            else -> {
                reader?.n0()
                false
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        // value must be a Boolean or null, otherwise the cast throws.
        writer?.C(value as Boolean?)
    }
}
