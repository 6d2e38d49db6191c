package app.pay

import app.environment.Environment

data class PayConfig @JvmOverloads constructor(
    val logEnable: Boolean = false,
    val environment: Environment? = defaultEnvironment,
    val initAntiFraud: Boolean = true,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UiBridge? = null,
    val pushConfig: Any? = null,
    val uiConfig: UiConfig? = null,
) {
    /** How the pay screens draw app-specific parts; avatarLoader fills the avatar view. */
    data class UiConfig(val avatarLoader: ((android.widget.ImageView) -> Unit)? = null)
}

val ENV_DEV = Environment.DEV

val defaultEnvironment = Environment.RELEASE
