package callback

/**
 * Result of a permission request: whether all were granted, and the granted and denied names.
 */
interface PermissionResultListener {
    fun onResult(allGranted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>)
}
