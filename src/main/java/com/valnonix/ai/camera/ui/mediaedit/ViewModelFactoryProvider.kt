/*
 * Hands out the activity's default ViewModelProvider.Factory, reading the property only when
 * invoke is called.
 */
package com.valnonix.ai.camera.ui.mediaedit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
