package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state of the main shell: (main tab index, inner tab index) to switch to. Never set
 * to null.
 */
class HomeViewModel : ViewModel() {
    @JvmField
    val tabSelection = MutableLiveData<Pair<Int, Int>>()
}
