/*
 * Hides the host activity's loading view once a page finishes loading, and passes any URL that is
 * not http or https to another app through a view intent instead of loading it.
 */
package app.base2

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravitro.common.base.WebViewActivity
import app.image.ViewUtils

class ActivityWebViewClient(private val activity: WebViewActivity): WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val binding = activity.binding
        ViewUtils.hide(binding.loadingView)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return if (url.startsWith("http://") || url.startsWith("https://")) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } catch (_: Exception) { }
            // Returns true even when starting the activity throws, so the WebView never tries to
            // load a non-web URL itself.
            true
        }
    }
}
