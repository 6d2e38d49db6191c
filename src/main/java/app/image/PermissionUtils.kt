/*
 * FragmentActivity helpers that add a VideoFragment under a fixed tag and set up a media or
 * storage permission request through PermissionHelper. Each request maps its result onto one of
 * two caller callbacks.
 */
package app.image

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.base2.VideoFragment
import app.permission.PermissionHelper
import callback.PermissionResultListener

fun FragmentActivity.addFragment(containerViewId: Int, fragment: VideoFragment) {
    // The tag is the class name, so every VideoFragment added this way carries the same tag.
    val transactionTag: String = VideoFragment::class.java.name
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(containerViewId, fragment, transactionTag)
    // commit is asynchronous, so the fragment is not attached when this function returns.
    transaction.commit()
}

fun FragmentActivity.requestStoragePermission(granted: () -> Unit, denied: () -> Unit) {
    // On Android 13 and above the granular image and video read permissions are requested; below
    // that, external storage read and write are requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val permissionHelper = PermissionHelper(this).buildRequest(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        permissionHelper.setResultListener(object : PermissionResultListener {
            override fun onResult(allGranted: Boolean, grantedList: java.util.ArrayList<String>, deniedList: java.util.ArrayList<String>) {
                // granted runs only when every requested permission was granted, otherwise denied
                // runs; the granted and denied lists themselves are ignored.
                if (allGranted) {
                    granted()
                } else {
                    denied()
                }
            }
        })
    } else {
        val permissionHelper = PermissionHelper(this).buildRequest(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionHelper.setResultListener(object : PermissionResultListener {
            override fun onResult(allGranted: Boolean, grantedList: java.util.ArrayList<String>, deniedList: java.util.ArrayList<String>) {
                if (allGranted) {
                    granted()
                } else {
                    denied()
                }
            }
        })
    }
}
