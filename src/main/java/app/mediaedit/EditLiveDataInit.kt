/*
 * Initializer passed to lazy in BaseViewModel, returning a new empty MutableLiveData for the
 * edited text sticker.
 */
package app.mediaedit

import app.sticker.TextSticker2

object EditLiveDataInit : () -> androidx.lifecycle.MutableLiveData<TextSticker2> {

    override fun invoke(): androidx.lifecycle.MutableLiveData<TextSticker2> {
        return androidx.lifecycle.MutableLiveData()
    }

}
