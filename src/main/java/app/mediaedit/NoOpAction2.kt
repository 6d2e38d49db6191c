/*
 * Singleton () -> Unit callback whose invoke deliberately does nothing.
 */
package app.mediaedit

/**
 * 不执行任何操作的默认实现
 */
internal object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // 不执行任何操作
    }
}
