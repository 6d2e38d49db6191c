/*
 * Gson adapter that reads a JSON number, numeric string or null as a BigDecimal, using zero
 * instead of failing, and writes BigDecimal values back as JSON numbers.
 */
package com.tools.pay.net.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader?): Any {
        // token ordinals: 5 string, 6 number, 8 null
        return when (reader?.peek()?.ordinal) {
            6 -> {
                // On a number token, nextString returns the literal text, so 0.10 keeps its digits
                // and scale without passing through a double. Blank or unparseable text gives
                // zero.
                reader.nextString()?.takeIf { it.isNotBlank() }?.toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
            }
            5 -> {
                reader.nextString()?.takeIf { it.isNotBlank() }?.toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
            }
            8 -> {
                reader.nextNull()
                BigDecimal.ZERO
            }
            else -> {
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Any?) {
        writer?.value(value as BigDecimal?)
    }

}
