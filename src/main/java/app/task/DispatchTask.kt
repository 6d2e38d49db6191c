/*
 * Runs one deferred action chosen by type: 0 hands value to a selection listener, 1 shows a toast
 * built from value and the target text, and any other type sends a request whose URL carries value
 * as the retry count, with responses going to the given view model.
 */
package app.task

import androidx.appcompat.widget.d2_2
import app.net.ApiConfig
import app.net.Controller
import app.net.GenerateUiState
import app.net.Owner
import app.net.ResponseHandler
import app.toast.ToastFactory
import app.util2.AppUtilsKt.Companion.appContext
import org.json.JSONObject

class DispatchTask(val value: Int, val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as AspectRatioClickListener2.Listener).onSelected(value)
            1 -> ToastFactory.make(value, appContext, target as CharSequence).show()
            else -> {
                val viewModel = target as GenerateUiState
                val url = Controller.buildUrl(ApiConfig.shared.params, "https://backend.example/ibu?retryCount=$value")
                val owner = Owner(url, JSONObject(), ResponseHandler(viewModel))
                Thread(d2_2(2, owner)).start()
            }
        }
    }
}
