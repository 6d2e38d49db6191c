package app.pay

import app.environment.Environment

data class PayConfig @JvmOverloads constructor(
    val logEnable: Boolean = false,
    val environment: Environment? = defaultEnvironment,
    val initAntiFraud: Boolean = true,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UiBridge? = null,
    val pushConfig: Any? = null,
)

val ENV_DEV = Environment.DEV

val defaultEnvironment = Environment.RELEASE
