package app

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds, for at most ten seconds of real time, then asserts that it holds; with
 * [clock], the looper's clock moves on too (for animations and the code's own delays).
 */
fun waitUntil(clock: Boolean = false, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(done())
}
