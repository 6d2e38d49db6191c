package app.annotation

/** Marks a page that registers itself with EventBus for its lifetime (checked at run time). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KeepAnnotation
