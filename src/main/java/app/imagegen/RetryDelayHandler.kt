package app.imagegen

import app.exception.MessageException
import app.util.CommonUtils

class RetryDelayHandler {
    suspend operator fun invoke(error: Throwable): Boolean {
        // Only MessageException waits 1000 ms and returns true; any other error returns false at
        // once.
        return if (error is MessageException) {
            CommonUtils.delay(1000)
            true
        } else {
            false
        }
    }
}
