package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class FloatTypeAdapter : TypeAdapter<Any>() {
    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.f0()?.ordinal) {
            6 -> {
                // Narrowing to float loses precision, e.g. 16777217.0 becomes 16777216f.
                reader.C().toFloat()
            }
            5 -> {
                // Blank or unparseable text falls back to 0f.
                reader.a0()?.takeIf { it.isNotBlank() }?.toFloatOrNull() ?: 0f
            }
            8 -> {
                reader.Y()
                0f
            }
            else -> {
                reader?.n0()
                0f
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        writer?.F(value as Float?)
    }

}
