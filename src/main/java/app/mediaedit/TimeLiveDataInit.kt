/*
 * Initializer for BaseViewModel's lazy timeLiveData, returning a new empty MutableLiveData of
 * Long.
 */
package app.mediaedit

object TimeLiveDataInit : () -> androidx.lifecycle.MutableLiveData<Long> {

    override fun invoke(): androidx.lifecycle.MutableLiveData<Long> {
        return androidx.lifecycle.MutableLiveData()
    }

}
