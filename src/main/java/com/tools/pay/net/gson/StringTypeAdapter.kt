package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class StringTypeAdapter : TypeAdapter<Any>() {
    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 7 boolean, 8 null
        return when (reader?.f0()?.ordinal) {
            5 -> {
                reader.a0()
            }
            7 -> {
                // A boolean token becomes "true" or "false".
                reader.y().toString()
            }
            6 -> {
                // A number token is returned as its text, so 1.0 stays "1.0". Null and other
                // tokens give "".
                reader.a0()
            }
            8 -> {
                reader.Y()
                ""
            }
            else -> {
                reader?.n0()
                ""
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        writer?.K(value as String?)
    }
}
