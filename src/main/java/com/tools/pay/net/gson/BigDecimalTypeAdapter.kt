package com.tools.pay.net.gson

import cb.a_2
import cb.c_2
import com.google.gson.TypeAdapter
import java.math.BigDecimal

/**
 * Number and string tokens both become BigDecimal by parsing their text, so "1.10" keeps scale 2.
 * Blank or unparseable text, null, and any other token all give ZERO.
 */
class BigDecimalTypeAdapter : TypeAdapter<Any>() {
    override fun b(reader: a_2?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.f0()?.ordinal) {
            6 -> {
                reader.a0()?.takeIf { it.isNotBlank() }?.toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
            }
            5 -> {
                reader.a0()?.takeIf { it.isNotBlank() }?.toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
            }
            8 -> {
                reader.Y()
                BigDecimal.ZERO
            }
            else -> {
                reader?.n0()
                BigDecimal.ZERO
            }
        }
    }

    override fun c(writer: c_2?, value: Any?) {
        // value must be a BigDecimal or null; any other type throws ClassCastException here.
        writer?.F(value as BigDecimal?)
    }

}
