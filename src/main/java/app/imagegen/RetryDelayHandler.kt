/*
 * Decides whether to retry: it waits one second and returns true only for MessageException.
 */
package app.imagegen

import app.exception.MessageException
import kotlinx.coroutines.delay

class RetryDelayHandler {
    suspend operator fun invoke(error: Throwable): Boolean {
        return if (error is MessageException) {
            delay(1000)
            true
        } else {
            false
        }
    }
}
