package me

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The background dispatcher for file and network work, under the names callers use. */
object DispatcherHolder {
    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    @JvmField val io: CoroutineDispatcher = IO
    @JvmField val background: CoroutineDispatcher = IO
    @JvmField val dispatcher: CoroutineDispatcher = IO
}
