package app.mediaedit

import app.sticker.TextSticker2

open class BaseViewModel : androidx.lifecycle.v0_2() {

    /**
     * Both fields are created on first access through lazy, which is synchronized by default.
     */
    val editLiveData: androidx.lifecycle.g0_2<TextSticker2> by lazy(EditLiveDataInit)
    val timeLiveData: androidx.lifecycle.g0_2<Long> by lazy(TimeLiveDataInit)

    fun postEdit(textSticker: TextSticker2) {
        editLiveData.k(textSticker)
    }

    fun postTimestamp() {
        // Posts the current time in epoch milliseconds.
        timeLiveData.k(System.currentTimeMillis())
    }

    /**
     * Uses the runtime subclass's simple name, not BaseViewModel's.
     */
    val tag = javaClass.simpleName

}
