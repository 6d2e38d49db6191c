/*
 * Builds one Gson when the object is first used, with the imported adapters standing in for Gson's
 * own handling of Int, Long, Double, Float and Boolean in both primitive and boxed form, and of
 * String and BigDecimal. Callers reach that same instance through the gson property or either
 * function.
 */
package app.pay

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.pay.net.gson.BigDecimalTypeAdapter
import com.tools.pay.net.gson.BooleanTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import com.tools.pay.net.gson.StringTypeAdapter
import java.math.BigDecimal

/** The pay server's Gson: numbers, booleans and strings read leniently by the com.tools.pay.net.gson adapters. */
object GsonProvider {
    /**
     * Each numeric and Boolean type is registered twice because Gson matches adapters by exact
     * type, so an int field and an Integer field are separate keys; registering one would leave
     * the other on Gson's default reading.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
        .registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
        .registerTypeAdapter(Float::class.javaObjectType, FloatTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
        .registerTypeAdapter(String::class.java, StringTypeAdapter())
        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
        .create()

    /**
     * Returns the instance built above; no new Gson is created per call.
     */
    fun gson(): Gson = gson

    fun get(): Gson = gson
}
