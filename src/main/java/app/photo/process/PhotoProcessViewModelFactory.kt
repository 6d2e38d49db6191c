/*
 * Builds PhotoProcessViewModel with its processType for ViewModelProvider; a request for any class
 * that PhotoProcessViewModel cannot be assigned to throws IllegalArgumentException.
 */
package app.photo.process

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PhotoProcessViewModelFactory(private val processType: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PhotoProcessViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            PhotoProcessViewModel(processType) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
