package app.timeout

import app.clock.Defaults
import java.util.concurrent.TimeUnit

/** What UtdidProvider's kind 1 and TimeUnit constructors keep in its context field: a default and its unit. */
class TimeoutDelegate(val defaults: Defaults, val unit: TimeUnit)
