/*
 * Base dialog fragment whose view comes from a ViewBinding built by the subclass's
 * bindingInflater. KeepAnnotation subclasses are registered as subscribers from onCreate to
 * onDestroy, and KeepAnnotation2 subclasses have ImmersionBar state released in onDestroy. show
 * first queues removal of this fragment and then re-adds it through commitShow, which presets
 * DialogFragment's private shown flags by reflection instead of calling the library's show.
 * dismissSafely dismisses while allowing state loss and only logs when the fragment has no
 * manager.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.annotation.KeepAnnotation
import app.annotation.KeepAnnotation2
import app.image.isLogEnabled
import app.log.Logger
import app.util2.AppUtilsKt.Companion.registerSubscriber
import app.util2.AppUtilsKt.Companion.unregisterSubscriber
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {
    val simpleName = javaClass.simpleName
    abstract val bindingInflater: (layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> VB

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            registerSubscriber(this)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding=bindingInflater(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(KeepAnnotation::class.java)) {
            unregisterSubscriber(this)
        }
        if (javaClass.isAnnotationPresent(KeepAnnotation2::class.java)) {
            try {
                // Needs both the dialog and the host activity; an IllegalArgumentException from
                // ImmersionBar is printed and ignored.
                dialog?.let { dia -> activity?.let { activity -> ImmersionBar.destroy(activity, dia) } }
            } catch (ignore: IllegalArgumentException) {
                ignore.printStackTrace()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Both transactions commit asynchronously and run in order, so the remove precedes the
            // add. Any exception, such as committing after state save, is printed and the dialog
            // is not shown.
            val ft = manager.beginTransaction()
            ft.remove(this)
            ft.commit()
            commitShow(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissSafely() {
        try {
            isCancelable = true
            dialog?.setCanceledOnTouchOutside(true)
            dismissAllowingStateLoss()
            val message = "dismiss dialog $simpleName."
            if (isLogEnabled()) {
                val logger = Logger
                logger.tag(message)
                logger.debug("[${Thread.currentThread().name}] $simpleName")
            }
        } catch (e: IllegalStateException) {
            val message = "Fragment $simpleName not associated with a fragment manager."
            if (isLogEnabled()) {
                val logger = Logger
                logger.tag(message)
                logger.debug("[${Thread.currentThread().name}] $simpleName")
            }
        }
    }

    fun commitShow(manager: FragmentManager, tag: String?) {
        try {
            // Sets the same two private flags that the library's show sets before adding the
            // fragment. If a field is missing or inaccessible, the error is printed and the add
            // still goes ahead.
            val nSaveField = DialogFragment::class.java.getDeclaredField("mDismissed")
            nSaveField.isAccessible = true
            nSaveField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mDismissedField.isAccessible = true
            mDismissedField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        // An existing tag wins over the argument: a dialog first added as "a" and shown again with
        // "b" is added as "a".
        val realTag = this.tag
        if (realTag != null) {
            ft.add(this, realTag)
        } else {
            ft.add(this, tag)
        }
        ft.commit()
    }
}
