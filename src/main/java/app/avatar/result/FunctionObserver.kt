package app.avatar.result

import androidx.lifecycle.Observer

/**
 * 通用的函数式 Observer 实现。
 *
 * 将 LiveData 的 onChanged 回调转交给传入的 Lambda。
 *
 * @param function 当 LiveData 的值发生变化时回调自定义函数
 */
class FunctionObserver(private val function: ( Any?)->Unit):Observer<Any?> {
    /**
     * Passes every emitted value, including null, straight to function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
}
