package app.member

import actions.ActionCatalog
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import editor.EditorFragment
import events.EventListener
import listeners.Consumer
import listeners.Flags
import listeners.ListenerSet
import panel.EditPanelAction
import panel.EditPanelHost

/**
 * kind decides how target is cast in onActivityResult. The other callbacks ignore kind and cast
 * target or p0 directly.
 */
class CallbackAdapter(private val kind: Int, private val target: Any) : ActivityResultCallback<ActivityResult>, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer {
    override fun onActivityResult(result: ActivityResult) {
        when(kind) {
            // Reports true only when the result is OK and the intent carries a true
            // "result_param_key".
            0 -> {
                val host = target as MemberLauncherActivity
                // a result without an intent counts as not confirmed
                val msg: Boolean = result.data?.getBooleanExtra("result_param_key", false) ?: false
                host.onMemberStateChanged(result.resultCode == Activity.RESULT_OK && msg)
                return
            }
            else -> {
                val host = target as EditPanelHost
                host.runAction(EditPanelAction(host))
                return
            }
        }
    }

    override fun accept(p0: Any?) {
        val e = target as Exception
        (p0 as EventListener.Dispatcher).dispatchError(e)
    }

    override fun onIterationFinished(p0: Any?, callback: Flags) {
        val binder = p0 as ActionCatalog.ActionBinder
        binder.bind(ActionCatalog.Listener(callback))
    }

    override fun invoke(p0: Any) {
        val emitter = p0 as EditorFragment
        emitter.notifyChanged()
    }

}
