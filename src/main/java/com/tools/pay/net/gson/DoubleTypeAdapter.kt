package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class DoubleTypeAdapter : TypeAdapter<Any>() {
    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.f0()?.ordinal) {
            6 -> {
                reader.C()
            }
            5 -> {
                // Blank or unparseable text gives 0.0 instead of failing the whole object.
                reader.a0()?.takeIf { it.isNotBlank() }?.toDoubleOrNull() ?: 0.0
            }
            8 -> {
                reader.Y()
                0.0
            }
            else -> {
                reader?.n0()
                0.0
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        // value must be a Double or null, otherwise the cast throws.
        writer?.F(value as Double?)
    }

}
