/*
 * Base fragment that logs its lifecycle callbacks under the class's simple name when logging is
 * enabled. It registers KeepAnnotation subclasses as subscribers from onCreate to onDestroy and
 * releases ImmersionBar state in onDestroy for KeepAnnotation2 subclasses. onLazyInit and
 * onFirstVisible are empty hooks here, which LazyLoadFragment calls from onResume. onStop is
 * final, so subclasses cannot replace its logging.
 */
package app.base2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.annotation.KeepAnnotation
import app.annotation.KeepAnnotation2
import app.image.isLogEnabled
import app.log.Logger
import app.util2.AppUtilsKt.Companion.registerSubscriber
import app.util2.AppUtilsKt.Companion.unregisterSubscriber
import com.gyf.immersionbar.ImmersionBar

abstract class BaseFragment: Fragment() {
    /**
     * Called by LazyLoadFragment on the first resume after each new view; empty by default.
     */
    open fun onLazyInit() {
        //initialize what you want to initialize lazily here
    }

    /**
     * Called by LazyLoadFragment once per instance, on its first resume, before onLazyInit.
     */
    open fun onFirstVisible() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass is the runtime subclass, so the concrete fragment's annotations decide
        // registration.
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            registerSubscriber(this)
        }
        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onCreate")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onDestroy")
        }
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            unregisterSubscriber(this)
        }
        if (javaClass.isAnnotationPresent(KeepAnnotation2::class.java)) {
            ImmersionBar.destroy(this, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onDestroyView")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onViewCreated")
        }
    }

    override fun onResume() {
        super.onResume()

        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onResume")
        }
    }

    override fun onPause() {
        super.onPause()

        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onPause")
        }
    }

    final override fun onStop() {
        super.onStop()
        if (isLogEnabled()) {
            val logger = Logger
            logger.tag(TAG)
            logger.log("[${Thread.currentThread().name}] onStop")
        }
    }

    /**
     * Though declared last, TAG is a property initializer and is set during construction, before
     * any lifecycle callback reads it.
     */
    val TAG = javaClass.simpleName
}
