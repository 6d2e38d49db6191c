/*
 * Gives every service method the response adapter, taking the first type argument of the return
 * type as the body type; for example, Call<User> yields User.
 */
package data.net.call

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *> {
        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        return ResponseCallAdapter<Any?>(type)
    }
}
