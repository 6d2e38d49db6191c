/*
 * Supplies the activity's default ViewModel creation extras, reading the property again on each
 * call.
 */
package com.valnonix.ai.camera.ui.mediaedit

import androidx.activity.ComponentActivity
import extras.ViewModelExtras

public class CreationExtrasProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelExtras {
    override fun invoke(): ViewModelExtras = activity.defaultViewModelCreationExtras
}
