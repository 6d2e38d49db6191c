/*
 * Returns the activity's ViewModelStore when invoked, so the store is read at call time rather
 * than at construction.
 */
package com.valnonix.ai.camera.ui.mediaedit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
