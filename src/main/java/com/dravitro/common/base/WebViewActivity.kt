/*
 * Shows a URL passed in intent extras in a WebView, under a toolbar with a title and a back
 * button. Launcher.openUrl builds the intent, and onCreate reads the extras and loads the page.
 * The back key steps through the WebView's history before it leaves the screen, and onDestroy
 * empties and destroys the WebView. If no URL is given, the activity finishes at once.
 */
package com.dravitro.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import app.base2.ActivityWebViewClient
import app.base2.BaseActivity
import app.databinding.ActivityWebViewBinding
import app.image.ViewUtils
import com.bumptech.glide.manager.StatusBarHelper

/**
 * Activity hosting a WebView for in-app URL browsing.
 */
class WebViewActivity : BaseActivity() {
    lateinit var binding: ActivityWebViewBinding
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.setUp(this, true)

        url = intent.getStringExtra(Launcher.EXTRA_URL_TAG)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        val title = intent.getStringExtra(Launcher.EXTRA_URL_TITLE) ?: ""
        intent.getStringExtra(Launcher.EXTRA_SOURCE_TITLE)

        binding.toolbar.binding.tvTitle.setText(title)

        binding.toolbar.backClickListener = View.OnClickListener { finish() }

        binding.webView.setVerticalScrollbarOverlay(true)

        val loadingView = binding.loadingView
        ViewUtils.show(loadingView)

        binding.webView.setWebViewClient(ActivityWebViewClient(this))

        // JavaScript and DOM storage are on, form data and passwords aren't saved, zoom is off,
        // and each load skips the cache.
        val settings: WebSettings = binding.webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setSaveFormData(false)
        settings.setSavePassword(false)
        settings.setSupportZoom(false)
        settings.setDomStorageEnabled(true)
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        // The non-null assertion holds because a null or empty URL already returned above.
        binding.webView.loadUrl(url!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty page is loaded first, so the current page's content is dropped before the
        // history is cleared and the WebView is destroyed.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        binding.webView.clearHistory()
        binding.webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the previous page while the WebView has history. Otherwise the default
        // handling runs, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object Launcher {
        const val FLAG_NONE = 0

        private const val EXTRA_URL_TAG = "url_tag"
        private const val EXTRA_URL_TITLE = "url_title"
        private const val EXTRA_SOURCE_TITLE = "fr_t"

        /**
         * Helper to open the activity with explicit context/url/title.
         */
        fun openUrl(
            context: Context?,
            url: String?,
            title: String?,
            fromTitle: String?
        ) {
            if (context == null) return

            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL_TAG, url)
                putExtra(EXTRA_URL_TITLE, title)
                putExtra(EXTRA_SOURCE_TITLE, fromTitle)
                // A non-Activity context, such as the application context, has no task to start
                // into, so Android needs NEW_TASK here.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            context.startActivity(intent)
        }

        fun openUrlWithTitle(context: Context?, url: String?, title: String?) {
            // Passes an empty source title, so only the URL and the display title matter.
            openUrl(context, url, title, "")
        }
    }
}
