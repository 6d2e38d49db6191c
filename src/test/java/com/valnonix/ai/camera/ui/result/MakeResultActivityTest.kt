package com.valnonix.ai.camera.ui.result

import android.widget.FrameLayout
import com.dravitro.common.widget.CompareView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MakeResultActivityTest {

    @Test
    fun anImageResultOpensWithTheBeforeAndAfterCompareView() {
        val app = RuntimeEnvironment.getApplication()
        MakeResultActivity.Starter.start(app, "/before.png", "/after.png")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(MakeResultActivity::class.java, intent).setup().get()
        val container = activity.findViewById<FrameLayout>(com.xagz.camera.baibian.R.id.fl_container)
        assertTrue(container!!.getChildAt(0) is CompareView)
    }
}
