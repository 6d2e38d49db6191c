package app.feed

import android.view.View
import android.widget.Checkable
import app.image.getLastClickTime
import app.image.setLastClickTime

/** Runs block on click; clicks within 300 ms of the last accepted one are dropped, Checkable views never. */
fun View.setDebounceClickListener(block: () -> Unit) = setOnClickListener {
    val currentTime = System.currentTimeMillis()
    if (currentTime - getLastClickTime() > 300 || this is Checkable) {
        setLastClickTime(currentTime)
        block()
    }
}
