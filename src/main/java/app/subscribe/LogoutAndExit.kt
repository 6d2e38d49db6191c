/*
 * Logs the user out by wiping every key in the MMKV store behind MmkvProperty. It then finishes
 * and removes all of the app's tasks and ends the process with status 0. Data is cleared first,
 * because nothing runs after exitProcess.
 */
package app.subscribe

import android.app.ActivityManager
import android.content.Context
import app.storage.prefs.MmkvProperty
import kotlin.system.exitProcess

class LogoutAndExit(private val viewModel: MineViewModel, private val context: Context) {
    suspend operator fun invoke() {
        clearUserData()
        exitApp()
    }

    private fun clearUserData() {
        // 清除本地存储的数据
        MmkvProperty.mmkv.clearAll()
    }

    private fun exitApp() {
        // 清除栈
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // appTasks lists only the calling app's own tasks.
        for (task in activityManager.appTasks) {
            task.finishAndRemoveTask()
        }
        // 退出应用
        exitProcess(0)
    }
}
