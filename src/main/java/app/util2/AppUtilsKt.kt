/*
 * Gathers app-wide helpers in one class and its companion object: channel creation, EventBus
 * posting and registration, deleting a remote storage object, picture picking, unit conversion,
 * view lookup, Bundle binder access and Result wrapping. Every context-based helper reads the
 * lateinit commonContext, so it must be assigned before any of them or the resource helpers run.
 * The instance side serves as a Gson object constructor and an OkHttp authenticator. Most helpers
 * are stateless; the only other shared state is the cached reflective getIBinder method.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base2.BaseActivity
import app.image.isLogEnabled
import app.log.Logger
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.google.gson.internal.ObjectConstructor
import com.luck.picture.lib.PictureSelector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.greenrobot.eventbus.EventBus
import picker.OptionsResultCallback
import picker.PickerEngine
import picker.PickerResultCallback
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * One instance can be handed both to Gson, as a map factory, and to OkHttp, as an authenticator.
 */
class AppUtilsKt : ObjectConstructor<Any>, Authenticator {


    /**
     * Returning null tells OkHttp not to retry, so a 401 response reaches the caller unchanged.
     */
    override fun authenticate(route: Route?,  response: Response): Request? {
        return null
    }

    /**
     * Each call yields a fresh, empty, insertion-ordered map, so the deserialized object keeps the
     * key order of the JSON.
     */
    override fun construct(): Any  {
        return LinkedHashMap<Any, Any>()
    }

    fun isSupported(): Boolean
    {
        return false;
    }

    fun setAnimated(animated: Boolean): Unit
    {}
    fun setCancelable(cancelable: Boolean): Unit
    {}

    companion object {


        /**
         * Filled on the first pre-API-18 getBinder call and reused afterwards; it stays null if
         * the lookup fails, so a later call looks it up again.
         */
        var getIBinderMethod: Method? = null;
        @JvmStatic
        public fun getAppContext(): Context {
            return commonContext ;
        }



        /**
         * Maps a capacity and overflow pair to a Channel<Unit>; the defaults give a rendezvous
         * channel where send suspends until a receiver takes the value.
         */
        public fun createChannel(  capacity: Int = Channel.RENDEZVOUS,   onBufferOverflow:BufferOverflow = BufferOverflow.SUSPEND ): Channel<Unit> {
            return when {
                // default capacity when suspending, otherwise a one-element buffer
                capacity == Channel.BUFFERED -> Channel(Channel.BUFFERED, onBufferOverflow)
                capacity == Channel.CONFLATED -> {
                    // A failed require throws IllegalArgumentException; a conflated channel
                    // already keeps only the newest value, so no other overflow policy fits.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    Channel(Channel.CONFLATED)
                }
                capacity == Channel.RENDEZVOUS -> {
                    when (onBufferOverflow) {
                        BufferOverflow.SUSPEND -> Channel(Channel.RENDEZVOUS)
                        else -> Channel(Channel.RENDEZVOUS, onBufferOverflow) // one-element buffer with the given overflow
                    }
                }
                capacity == Channel.UNLIMITED -> Channel(Channel.UNLIMITED)
                // A one-slot buffer that drops the oldest element behaves like a conflated
                // channel, so that form is built instead.
                capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST -> Channel(Channel.CONFLATED)
                else -> Channel(capacity, onBufferOverflow)
            }
        }


        public fun postEvent(event: Any){
             EventBus .getDefault().post(event);
        }

        /**
         * Failures other than cancellation are only logged, never thrown, so callers cannot tell
         * whether the delete happened.
         */
        suspend fun deleteOssObject(oss: OSSClient, objectPath: String?) {
            try {
                val httpUrl = try {
                    // A null objectPath throws NullPointerException here; the outer catch logs it.
                    objectPath!!.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    null
                }
                if (httpUrl == null) {
                    return
                }
                var path = httpUrl.encodedPath
                path = Uri.decode(path)
                if (path.startsWith("/")) path = path.substring(1)
                val delete = DeleteObjectRequest("bucket-cylador", path)
                // The delete call blocks, so it runs on the IO dispatcher instead of the caller's
                // thread.
                withContext(Dispatchers.IO) {
                    oss.deleteObject(delete)
                }

            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation working instead of logging it as an
                // error.
                if (e is CancellationException) throw e
                val message1 = "error,${e.message}"
                if (isLogEnabled()) {
                    Logger.log("[OssClient] $message1")
                }
            }
        }
         /**
          * Opens the gallery picker; for any host that is not an activity or fragment it returns
          * silently and onResult is never called.
          */
         fun pickPicturesWithOptions(any: Any, maxCount: Int = 1024, minCount: Int = 1,
                                                mode:Int = 1, onResult: (Any) -> Unit){
             var source: PictureSelector? = null

             when (any) {
                 is BaseActivity, is FragmentActivity -> {
                     source = PictureSelector.create(any as Activity)
                 }
                 is Fragment -> {

                     source = PictureSelector.create(any)
                 }
             }
             source?:return
             source.openGallery(mode)
                 .maxSelectNum(maxCount)
                 .minSelectNum(minCount)
                 .isCompress(true)
                 .isPreviewImage(true)
                 .imageEngine(PickerEngine.instance)
                 .forResult(OptionsResultCallback(null, onResult))

         }
        /**
         * Opens the camera picker with compression on. Because onResult is not the last parameter,
         * a trailing lambda would bind to mode, so pass it by position or by name.
         */
        fun pickPictures(any: Any, maxCount: Int = 1024, minCount: Int = 1,
                                 onResult: (Any?) -> Unit, mode:Int = 1){
            var source: PictureSelector? = null

            when (any) {
                is BaseActivity, is FragmentActivity -> {
                    source = PictureSelector.create(any as Activity)
                }
                is Fragment -> {

                    source = PictureSelector.create(any)
                }
            }
            source?:return
            source.openCamera(mode)
                .maxSelectNum(maxCount)
                .minSelectNum(minCount)
                .isCompress(true)
                .imageEngine(PickerEngine.instance)
                .forResult(PickerResultCallback(null, onResult))



        }
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
            // 27.5 + 0.5 = 28.
            val i = ((dp) * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            return i
        }
        /**
         * Renaming the extension's JVM name avoids a clash with getSpSize(Int), which compiles to
         * the same JVM signature.
         */
        @JvmName("getSpSizeOf")
        fun Int.getSpSize(): Float = getSpSize(this)

        fun getSpSize(res: Int): Float {
            val font = getAppContext()!!.resources.getDimension(res)
            // The pixel dimension is divided by scaledDensity and rounded to a whole number: 42px
            // at scaledDensity 3 gives 14.0.
            val i = (font / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
            return i.toFloat()
        }
        fun getDimensionPixelSize(res: Int): Int = getDimensionPixelSize2(res)

        fun getApp(): Context = getAppContext()

        fun getDimensionPixelSize2(res: Int): Int {
            val i = getAppContext()!!.resources.getDimensionPixelSize(res)
            return i
        }
        public fun registerSubscriber(subscriber: Any){
            val eventBus: EventBus = EventBus.getDefault()
            val subscribed: Boolean = eventBus.isRegistered(subscriber)
            // EventBus throws if a subscriber is registered twice, so the check makes repeated
            // calls harmless.
            if (!subscribed) {
                val eventBus2: EventBus = EventBus.getDefault()
                eventBus2.register(subscriber)
            }


        }

        public fun unregisterSubscriber(subscriber: Any){
            val eventBus: EventBus = EventBus.getDefault()
            val subscribed: Boolean = eventBus.isRegistered(subscriber)
            // Unregistering only when registered skips the library's warning for unknown
            // subscribers.
            if (subscribed) {
                val eventBus2: EventBus = EventBus.getDefault()
                eventBus2.unregister(subscriber)
            }


        }
       @JvmStatic
       public fun  findDescendantById(id: Int, view: View?): View? {
            if (view !is ViewGroup) {
                return null
            }

            val childCount = view.childCount
            for (i in 0 until childCount) {
                val descendant = view.getChildAt(i).findViewById<View>(id)
                if (descendant != null) {
                    return descendant
                }
            }
            return null
        }


        /**
         * Reading it before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var  commonContext:Context;

        val appContext: Context
            /**
             * The property getter would otherwise compile to getAppContext() and clash with the
             * function of that name.
             */
            @JvmName("appContextValue") get() = commonContext

        fun appContext(): Context = commonContext

        fun getBinder(bundle: Bundle, key: String?): IBinder? {
            var binder: IBinder? = null
            // From API 18 Bundle.getBinder is public; older platforms reach the hidden getIBinder
            // through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                binder = bundle.getBinder(key)
            } else {
                if (getIBinderMethod == null) {
                    try {
                        getIBinderMethod = Bundle::class.java.getMethod(
                            "getIBinder",
                            String::class.java
                        )
                        getIBinderMethod!!.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Logger.log("Failed to retrieve getIBinder method", e)
                        return null
                    }
                }
                // Invocation failures are logged and leave binder null, so the caller receives
                // null.
                try {
                    binder = getIBinderMethod!!.invoke(bundle, key) as IBinder?
                } catch (e: InvocationTargetException) {
                    Logger.log("Failed to invoke getIBinder via reflection", e)
                } catch (e: IllegalAccessException) {
                    Logger.log("Failed to invoke getIBinder via reflection", e)
                } catch (e: IllegalArgumentException) {
                    Logger.log("Failed to invoke getIBinder via reflection", e)
                }
            }
            return binder
        }

        /**
         * The suppressions allow a reference to the coroutine library's internal
         * CompletedExceptionally class.
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        public fun wrapResult(result: Any?): Result<Any?> {

            // an exceptionally completed state becomes a failed Result carrying its cause
            return if (result is kotlinx.coroutines.CompletedExceptionally)
                Result.failure(result.cause)
            else Result.success(result)
        }


    }
}
