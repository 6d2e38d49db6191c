package app.mediaedit

import kotlinx.coroutines.delay

class DelayLambda {

    // Always retries, after a short pause
    suspend operator fun invoke(throwable: Throwable?): Boolean {
        // 200 ms pause per attempt, with no cap on the number of attempts.
        delay(200)
        return true
    }

}
