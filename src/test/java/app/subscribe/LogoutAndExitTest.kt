/*
 * Runs LogoutAndExit with a Robolectric shadow that throws from ActivityManager.getAppTasks. The
 * logout therefore stops before exiting, and the test can check what it cleared from
 * MemberPreferences.
 */
package app.subscribe

import android.app.ActivityManager
import app.member.MemberPreferences
import app.member.UserBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Stops the logout at the task list, the step before exitProcess, so the test JVM lives on. */
@Implements(ActivityManager::class)
class StopAtAppTasks {
    @Implementation
    fun getAppTasks(): List<ActivityManager.AppTask> = throw StopBeforeExit()
}

/**
 * Thrown only by the shadow, so catching this type tells the expected stop apart from any other
 * exception.
 */
class StopBeforeExit : RuntimeException()

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StopAtAppTasks::class])
class LogoutAndExitTest {
    @Test
    fun logoutClearsTheStoreBeforeExiting() {
        // A stored VIP user with two trials gives the logout something visible to clear.
        MemberPreferences.user = UserBean(uuid = "u1", vip = true)
        MemberPreferences.freeTrialCount = 2
        try {
            runBlocking { LogoutAndExit(MineViewModel(), RuntimeEnvironment.getApplication())() }
        } catch (expected: StopBeforeExit) {
        }
        // The trial count, VIP flag and uuid are all reset, so the store was cleared before the
        // task list step.
        assertEquals(0, MemberPreferences.freeTrialCount)
        assertFalse(MemberPreferences.user.vip)
        assertEquals(null, MemberPreferences.user.uuid)
    }
}
