/*
 * Base activity that registers KeepAnnotation-marked subclasses as subscribers between onCreate
 * and onDestroy, and keeps the font scale of its resources at 1 so text ignores the system
 * font-size setting.
 */
package app.base2

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import app.annotation.KeepAnnotation
import app.util2.AppUtilsKt.Companion.registerSubscriber
import app.util2.AppUtilsKt.Companion.unregisterSubscriber
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    val tag = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            registerSubscriber(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            unregisterSubscriber(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    final override fun getResources(): Resources {
        val res = super.getResources()
        // Example: at fontScale 1.3 a default Configuration, whose fontScale is 1, is applied;
        // later calls see 1 and skip the update.
        if (res.configuration.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults() // 设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }
}
