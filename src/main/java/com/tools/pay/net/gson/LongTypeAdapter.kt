package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter

class LongTypeAdapter : TypeAdapter<Any>() {

    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.f0()?.ordinal) {
            6 -> {
                runCatching {
                    // If this read throws, C() still runs, but the branch returns 0L.
                    reader.K()
                }.onFailure {
                    reader.C()
                }.getOrNull() ?: 0L
            }
            5 -> {
                // toLongOrNull rejects "12.5" and "9223372036854775808", so both give 0L.
                reader.a0()?.takeIf { it.isNotBlank() }?.toLongOrNull() ?: 0L
            }
            8 -> {
                reader.Y()
                0L
            }
            else -> {
                reader?.n0()
                0L
            }
        }

    }

    override fun c(writer: c_2?, value: Any?) {
        writer?.F(value as Long?)
    }

}
