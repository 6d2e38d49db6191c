/*
 * Wraps each Retrofit call so that enqueue checks connectivity first. Offline, it answers with a
 * synthetic HTTP 200 holding a fresh instance of the body type, or fails with an IOException when
 * no instance can be built. In both offline cases the real request is never sent. Online, it
 * enqueues the real call and turns non-2xx responses into failures. Every other Call method,
 * including execute, goes straight to the delegate.
 */
package data.net.call

import android.content.Context
import android.net.ConnectivityManager
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.app.util2.NetworkCache
import okhttp3.Protocol
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection

/**
 * 网络不可用时执行拦截操作
 * @property delegate 实际代理的Call
 * @property responseType 返回的数据类型
 */
class ErrorHandlingCallProxy<T>(
    private val delegate: Call<T>,
    private val responseType: Type
) : Call<T> by delegate {

    override fun enqueue(callback: Callback<T>) {
        val context = App.instance
        // 判断网络
        val isNetworkAvailable = try {
            // The connectivity manager is looked up once and kept in NetworkCache for later calls.
            if (NetworkCache.connectivityManager == null) {
                NetworkCache.connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            }
            NetworkCache.connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting == true
        } catch (e: Exception) {
            // Any exception during the lookup counts as offline.
            false
        }
        // 无网络时构造默认成功响应
        if (!isNetworkAvailable){
            // 从responseType获取一个空实例
            val type = responseType
            // A generic type such as List<Foo> is reduced to List, an interface, so it takes the
            // failure path below.
            val javaClass = if (type is ParameterizedType) type.rawType else type
            // A type with no empty instance (an abstract class such as ResponseBody, an interface,
            // a class without a no-arg constructor) fails the call as a network error instead.
            @Suppress("UNCHECKED_CAST")
            val emptyData: T = try {
                (javaClass as Class<T>).takeUnless { Modifier.isAbstract(it.modifiers) }!!.getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                // The !! turns an abstract class into an exception, so every unbuildable type ends
                // here.
                callback.onFailure(delegate, IOException("network unavailable"))
                return
            }
            // OkHttp requires a request on every response, so a placeholder is attached; nothing
            // is sent to it.
            val stubReq = Request.Builder()
                .url("http://localhost/")
                .build()
            val okhttp = okhttp3.Response.Builder()
                .code(HttpURLConnection.HTTP_OK)
                .message("OK")
                .protocol(Protocol.HTTP_1_1)
                .request(stubReq)
                .build()
            val successResponse = Response.success(emptyData, okhttp)
            // Offline callers get a 200 with an empty instance when the type has one, and the
            // delegate is never enqueued.
            callback.onResponse(delegate, successResponse)
            return
        }
        delegate.enqueue(ErrorHandlingCallback(callback))
    }


    class ErrorHandlingCallback<T>(private val callback: Callback<T>) : Callback<T> {
        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            if (response.isSuccessful) {
                callback.onResponse(call, response)
            } else {
                // string() consumes the error body; with no body, the message falls back to fixed
                // text.
                val errorBody = response.errorBody()?.string() ?: "unknown network error"
                // Callers see HTTP errors only through onFailure, never as unsuccessful responses.
                callback.onFailure(call, RuntimeException(errorBody))
            }
        }

        override fun onFailure(
            call: Call<T>,
            t: Throwable
        ) {
            callback.onFailure(call,t)
        }

    }
}
