/*
 * Forwards each LiveData value to the callback; a null value makes the !! throw.
 */
package app.home

import androidx.lifecycle.Observer

class LiveDataObserverWrapper(private val callback:(Pair<Int, Int>) -> Unit) : Observer<Pair<Int, Int>?> {

    override fun onChanged(value: Pair<Int, Int>?) {
        callback.invoke(value!!)
    }
}
