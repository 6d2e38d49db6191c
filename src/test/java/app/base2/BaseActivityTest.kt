/*
 * Raises the system font scale to 1.5, builds BaseActivity through setup, and checks that its
 * resources still report 1, so the activity's text ignores the user's font size.
 */
package app.base2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun aLargeSystemFontScaleIsResetToOne() {
        RuntimeEnvironment.setFontScale(1.5f)

        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

        assertEquals(1f, activity.resources.configuration.fontScale)
    }
}
