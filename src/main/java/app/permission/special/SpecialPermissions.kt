package app.permission.special

/**
 * Permissions granted on a system settings page or in a later step rather than by the runtime
 * permission dialog.
 */
object SpecialPermissions {
    val all: Set<String> = setOf(
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.SYSTEM_ALERT_WINDOW",
        "android.permission.WRITE_SETTINGS",
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.REQUEST_INSTALL_PACKAGES",
        "android.permission.POST_NOTIFICATIONS",
        "android.permission.BODY_SENSORS_BACKGROUND",
    )
}
