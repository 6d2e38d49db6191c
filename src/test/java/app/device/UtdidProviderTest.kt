/*
 * Checks that a UtdidProvider given the application context returns a 24-character id, that a
 * second provider built with a different argument returns the same id, and that providers without
 * a context return the fallback string getUtdidEx.
 */
package app.device

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UtdidProviderTest {
    @Test
    fun aProviderWithTheAppKeepsOneIdAndOneWithoutAContextGetsTheFallback() {
        val app = RuntimeEnvironment.getApplication()
        val id = UtdidProvider(0).apply { context = app }.getUtdid()
        assertEquals(24, id.length)
        assertEquals(id, UtdidProvider(TimeUnit.SECONDS).apply { context = app }.getUtdid())
        // The shared instance has no context, and kind 1 holds a TimeoutDelegate where the context goes
        assertEquals("getUtdidEx", UtdidProvider.getInstance()!!.getUtdid())
        assertEquals("getUtdidEx", UtdidProvider(1).getUtdid())
    }
}
