// Four members of the companion of CommonUtils, as the first commit wrote them, kept here and left out of the build
// (app/sources.txt); nothing calls them. getDeviceId needs a device-id store (DeviceIdStore) that exists nowhere.
// decodeChar and getOrCreateCancellable copy kotlinx.serialization's CharMappings lookup and kotlinx.coroutines'
// getOrCreateCancellableContinuation, whose classes are internal to those libraries (kotlinc takes them only with
// its visibility errors suppressed, which it calls unsupported). runWithContextResource copies kotlinx.coroutines'
// withContextUndispatched: its thread-context calls are internal, its wrapper StackFrameContinuation package-private.
package app.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import deviceid.DeviceIdStore
import json.JsonCharTable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import coroutine.CancellableContinuationImpl
import wrappers.ContinuationWrapper
import dispatch.ContinuationImplBase
import dispatch.ThreadContextAccess

object CommonUtilsLeftOut {
        /**
         * Returns the cached device id, restoring it from the preferences or the system settings
         * or creating a new one, and writes it back where it was missing.
         */
        @JvmStatic
        fun getDeviceId(context: Context): String {
            // One lock covers the check, restore and write-back, so concurrent callers see a
            // single id; the nested blocks take the same lock again, which is reentrant.
            return synchronized(DeviceIdStore::class.java) {
                // Once a valid id is cached it is returned without reading or writing storage.
                if (TextUtils.isEmpty(DeviceIdStore.cachedId) || DeviceIdStore.isInvalid(DeviceIdStore.cachedId)) {
                    val preferences = context.getSharedPreferences("utils", 0)
                    val storedId = preferences.getString("tm", "")
                    var saveToSettings = false
                    var saveToPreferences = false
                    var settingsId: String? = null
                    // A failed settings read leaves settingsId null and is treated as missing.
                    try {
                        settingsId = Settings.System.getString(
                            context.getContentResolver(),
                            "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}"
                        )
                    } catch (_: Exception) {
                    }
                    if (DeviceIdStore.isInvalid(storedId)) {
                        if (TextUtils.isEmpty(settingsId) || DeviceIdStore.isInvalid(settingsId)) {
                            // A new id is made only when neither preferences nor settings hold a
                            // valid one, and it is then written to both.
                            DeviceIdStore.cachedId = DeviceIdStore.generate(context)
                            saveToSettings = true
                        } else {
                            DeviceIdStore.cachedId = settingsId
                        }
                        saveToPreferences = true
                    } else {
                        DeviceIdStore.cachedId = storedId
                        // A valid stored id is copied to settings only when settings lacks a valid
                        // one.
                        if (DeviceIdStore.isInvalid(settingsId)) {
                            saveToSettings = true
                        }
                    }
                    if (saveToPreferences) {
                        synchronized(DeviceIdStore::class.java) {
                            val deviceId = DeviceIdStore.cachedId
                            val prefs = context.getSharedPreferences("utils", 0)
                            val editor = prefs.edit()
                            editor.putString("tm", deviceId)
                            // commit() writes synchronously, so the id is stored before this
                            // method returns.
                            editor.commit()
                        }
                    }
                    if (saveToSettings) {
                        synchronized(DeviceIdStore::class.java) {
                            val deviceId = DeviceIdStore.cachedId
                            val contentResolver = context.getContentResolver()
                            // A failed settings write is ignored; the id stays cached and in
                            // preferences.
                            try {
                                Settings.System.putString(
                                    contentResolver,
                                    "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}", deviceId
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
                DeviceIdStore.cachedId
            }
        }

        @JvmStatic
        fun decodeChar(ch: Char): Byte {
            // Characters with code 126 or above map to 0 instead of indexing the table.
            return if (ch.code < 126) JsonCharTable.tokenClasses[ch.code] else 0
        }

        @JvmStatic
        fun getOrCreateCancellable(delegate: Continuation<Any?>): CancellableContinuationImpl<*> {
            if (delegate !is ContinuationImplBase) {
                return CancellableContinuationImpl(1, delegate)
            }
            var reused: CancellableContinuationImpl<*>? = delegate.reusableContinuation()
            if (reused != null) {
                // The delegate's cached continuation is used only when tryReuse() succeeds;
                // otherwise a new one is created.
                if (!reused.tryReuse()) {
                    reused = null
                }
                if (reused != null) return reused
            }
            return CancellableContinuationImpl(2, delegate)
        }

        @JvmStatic
        suspend fun runWithContextResource(
            context: CoroutineContext,
            value: Any?, threadState: Any?, block: Function2<Any?, Any?, Any?>
        ): Any? {
            return suspendCoroutineUninterceptedOrReturn<Any?> {
                // The thread context holds only while block runs and is restored in finally, even
                // if block throws; block's result, including COROUTINE_SUSPENDED, is returned as
                // is.
                val previousState = ThreadContextAccess.updateThreadContext(context, threadState)
                try {
                    block.invoke(value, ContinuationWrapper(it, context))
                } finally {

                    ThreadContextAccess.restoreThreadContext(
                        context,
                        previousState
                    )

                }
            }
        }
}
