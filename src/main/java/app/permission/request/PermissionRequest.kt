package app.permission.request

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callback.PermissionResultListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * One permission request built by PermissionHelper; setting the listener starts it.
 */
class PermissionRequest(
    private val activity: FragmentActivity?,
    private val fragment: Fragment?,
    private val normalPermissions: Set<String>,
    private val specialPermissions: Set<String>,
) {
    /**
     * Asks the system for the normal permissions not yet held, then reports once. Special
     * permissions are granted on settings pages, so they count only when already held.
     */
    fun setResultListener(listener: PermissionResultListener) {
        val host = activity ?: fragment!!.requireActivity()
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        for (permission in specialPermissions) {
            if (isGranted(host, permission)) granted.add(permission) else denied.add(permission)
        }
        val pending = normalPermissions.filter { !isGranted(host, it) }
        granted.addAll(normalPermissions.filter { it !in pending })
        if (pending.isEmpty()) {
            listener.onResult(denied.isEmpty(), granted, denied)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = host.activityResultRegistry.register(
            "permission_request#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            // A cancelled request returns no entries, so a missing entry counts as denied.
            for (permission in pending) {
                if (result[permission] == true) granted.add(permission) else denied.add(permission)
            }
            launcher?.unregister()
            listener.onResult(denied.isEmpty(), granted, denied)
        }
        launcher.launch(pending.toTypedArray())
    }

    private fun isGranted(host: FragmentActivity, permission: String) =
        ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private val nextKey = AtomicInteger()
    }
}
