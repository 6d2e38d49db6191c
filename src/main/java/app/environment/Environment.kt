package app.environment

/** Which pay server the pay SDK talks to: the dev one or the release one. */
enum class Environment { DEV, RELEASE }
