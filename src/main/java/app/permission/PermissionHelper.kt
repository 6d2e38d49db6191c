/*
 * Splits permission names into normal and special groups for a PermissionRequest. It uses the
 * device SDK level and the host's target SDK to move two permissions from special to normal where
 * those versions allow it.
 */
package app.permission

import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.collection.ArrayMap
import app.permission.request.PermissionRequest
import app.permission.special.SpecialPermissions
import java.util.concurrent.atomic.AtomicReference

class PermissionHelper {

    private var host: Any? = null
    private var launcher: Any? = null

    constructor() {
        host = AtomicReference<Any>()
        launcher = ArrayMap<Any, Any>()
    }

    constructor(activity: FragmentActivity) {
        host = activity
    }

    fun buildRequest(vararg permissions: String): PermissionRequest {
        val list = permissions.toList()
        // Both groups are LinkedHashSets, so duplicates collapse and the order in which
        // permissions were given is kept.
        val normal = LinkedHashSet<String>()
        val special = LinkedHashSet<String>()
        val sdk = Build.VERSION.SDK_INT
        // The context comes from host when it is a FragmentActivity, otherwise from launcher as a
        // Fragment; if both are null, the !! throws.
        val target: Context = host as FragmentActivity? ?: (launcher as Fragment?)!!.requireContext()
        val targetSdk = target.applicationInfo.targetSdkVersion

        for (permission in list) {
            if (SpecialPermissions.all.contains(permission)) {
                special.add(permission)
            } else {
                normal.add(permission)
            }
        }
        // On these versions background location is requested like a normal permission.
        if (special.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
            && (sdk == 29 || (sdk == 30 && targetSdk < 30))
        ) {
            // For example, SDK 30 with target 29 moves it, while SDK 30 with target 30, or SDK 31,
            // leaves it special.
            special.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normal.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // For example, device SDK 33 with target 33 makes POST_NOTIFICATIONS normal, while target
        // 32 keeps it special.
        if (special.contains("android.permission.POST_NOTIFICATIONS")
            && (sdk >= 33 && targetSdk >= 33)
        ) {
            special.remove("android.permission.POST_NOTIFICATIONS")
            normal.add("android.permission.POST_NOTIFICATIONS")
        }
        return PermissionRequest(host as FragmentActivity?, launcher as Fragment?, normal, special)
    }
}
