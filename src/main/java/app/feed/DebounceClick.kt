package app.feed

import android.view.View
import app.image.click

/** Runs block on click, through the app's 300 ms click throttle. */
fun View.setDebounceClickListener(block: () -> Unit) = click { block() }
