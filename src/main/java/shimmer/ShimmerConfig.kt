package shimmer

/**
 * How a placeholder shimmers (the Facebook Shimmer library's Shimmer, which no registry here
 * serves). The app only builds the default; reduceMotionOff means no shimmer while the system asks
 * for reduced motion in low-power mode.
 */
class ShimmerConfig private constructor(val reduceMotionOff: Boolean) {
    class DefaultBuilder {
        private var reduceMotionOff = false
        fun disableWhenReduceMotionEnabledInLowPowerMode() = apply { reduceMotionOff = true }
        fun build() = ShimmerConfig(reduceMotionOff)
    }

    /** The alpha-sweep shimmer; with autoStart false the view starts it by hand. */
    class AlphaBuilder {
        private var autoStart = true
        fun setAutoStart(autoStart: Boolean) = apply { this.autoStart = autoStart }
        fun build() = ShimmerConfig(false)
    }
}
