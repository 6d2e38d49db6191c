package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class IntTypeAdapter : TypeAdapter<Any>() {

    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.f0()?.ordinal) {
            6 -> {
                runCatching {
                    // If this read throws, C() still runs, but the branch returns 0.
                    reader.F()
                }.onFailure {
                    reader.C()
                }.getOrNull() ?: 0
            }
            5 -> {
                // toIntOrNull rejects "12.5" and "2147483648", so both give 0.
                reader.a0()?.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0
            }
            8 -> {
                reader.Y()
                0
            }
            else -> {
                reader?.n0()
                0
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        writer?.F(value as Int?)
    }

}
