package app.annotation

/** Marks a fragment whose ImmersionBar is destroyed with it (checked at run time). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KeepAnnotation2
