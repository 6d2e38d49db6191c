package app.result

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger

/** State of the result page: how many times the result was saved (back leaves without asking once it is above 0). */
class MakeResultViewModel : ViewModel() {
    val savedCount = AtomicInteger(0)
}
