package app.clock

/** The default setting UtdidProvider hands to its TimeoutDelegate. */
enum class Defaults { DEFAULT }
