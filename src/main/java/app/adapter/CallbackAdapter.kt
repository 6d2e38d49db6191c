/*
 * Adapts one host object to several callback interfaces. Each override casts the shared host to
 * the type that callback needs (an edit-panel host, a cancellable owner, a tab list, an action
 * target or a View) and forwards the call, so an instance works only for callbacks whose cast
 * matches its host. The largest method turns content committed by an input method into a clip and
 * hands it to the view's receive-content handling, requesting link permission first when the flags
 * ask for it.
 */
package app.adapter

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import app.mediaedit.MannequinTab
import app.view.ContentCompat
import app.view.ContentInfoBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import editpanel.EditPanelHost
import editpanel.MapUpdateAction
import events.ActivityResultLauncher
import actions.ActionCatalog
import actions.ActionRequest
import actions.ActionTarget
import owner.CancellableSuspend
import owner.OwnerProvider

class CallbackAdapter(@JvmField val host: Any) : ConnectionCallback, 
    TabLayoutMediator.TabConfigurationStrategy, ActivityResultLauncher.DialogListener, OwnerProvider, 
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        val panelHost = host as EditPanelHost
        val results = result as Map<*, *>
        // Wraps the result map in an update action and submits it back to the same host; a result
        // that is not a Map fails the cast with ClassCastException.
        panelHost.submit(MapUpdateAction(panelHost, results))
    }

    override fun getOwner(request: ActionRequest): CancellableSuspend {
        return host as CancellableSuspend
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabList = host as List<*>
        // The list must hold at least position + 1 entries, each a MannequinTab, or the lookup or
        // cast throws.
        tab.b((tabList[position] as MannequinTab).getPictureCategoryName())
    }

    override fun invoke(listener: Any?) {
        val target = host as ActionTarget
        val binder = listener as ActionCatalog.ActionBinder
        binder.bind(target)
    }

    override fun commitContentFromIme(
        inputContentInfoCompat: ActivityCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = host as View
        var extras = opts
        // Bit 1 of the flags asks for read permission on the content URI.
        val linkPermission: Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                && ((flags and 1) != 0)

        // If permission cannot be requested, the method returns false before any clip is built,
        // and the content is dropped.
        if (linkPermission) {
            try {
                inputContentInfoCompat.inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // Copies the caller's Bundle rather than writing into it, so the content info is added
            // only to this call's extras.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfoCompat.inputContentInfo.unwrap() as InputContentInfo
            )
        }
        val clip = ClipData(
            inputContentInfoCompat.inputContentInfo.description(), ClipData.Item(inputContentInfoCompat.inputContentInfo.contentUri())
        )
        val builder: ContentInfoBuilder.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentInfoBuilder.ContentInfoBuilderApi31(
                clip,
                 // CONTENT_SOURCE_INPUT_METHOD
                2
            )
        } else {
            builder =
                ContentInfoBuilder.ContentInfoBuilderApi25(
                    clip,
                    // CONTENT_SOURCE_INPUT_METHOD
                    2
                )
        }
        builder.setLinkUri(inputContentInfoCompat.inputContentInfo.linkUri())
        builder.setExtras(extras)

        // Returns true only when performReceiveContent leaves nothing over; any remainder counts
        // as not accepted.
        return ContentCompat.performReceiveContent(view, builder.build()) == null
    }
}
