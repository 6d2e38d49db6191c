/*
 * Base ViewModel holding LiveData for the text sticker being edited, a timestamp signal, and two
 * export-dialog outcome flags that subclasses post to and views observe.
 */
package app.mediaedit

import app.sticker.TextSticker2

open class BaseViewModel : androidx.lifecycle.ViewModel() {

    /**
     * Built on first access by the initializer objects, so nothing is allocated until something
     * reads or posts.
     */
    val editLiveData: androidx.lifecycle.MutableLiveData<TextSticker2> by lazy(EditLiveDataInit)
    val timeLiveData: androidx.lifecycle.MutableLiveData<Long> by lazy(TimeLiveDataInit)

    /**
     * postValue works from any thread; several posts before the main thread runs may reach
     * observers as only the last one.
     */
    fun postEdit(textSticker: TextSticker2?) {
        editLiveData.postValue(textSticker)
    }

    /**
     * Each call posts a new time, so observers fire even when nothing else changed.
     */
    fun postTimestamp() {
        timeLiveData.postValue(System.currentTimeMillis())
    }

    val tag = javaClass.simpleName

    /** Set by the export dialog's "again" and "home" buttons. */
    val videoOutDuplicate = androidx.lifecycle.MutableLiveData<Boolean>()
    val videoOutToHome = androidx.lifecycle.MutableLiveData<Boolean>()

}
