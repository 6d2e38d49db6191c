/*
 * Opens WebViewActivity through openUrl and checks its WebViewClient. A link with a non-HTTP
 * scheme is handed to the system as ACTION_VIEW and reported as handled. An HTTPS link is left to
 * the WebView and starts nothing.
 */
package com.dravitro.common.base

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun aNonHttpLinkGoesToTheSystemAndAnHttpsLinkStaysInThePage() {
        val app = RuntimeEnvironment.getApplication()
        WebViewActivity.openUrl(app, "https://docs.example/agreement", "Agreement", "")
        // openUrl starts the activity from the application; the recorded intent carries the URL
        // and title into the built activity.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.binding.webView
        // Robolectric's shadow exposes the client the activity set on its WebView.
        val client = shadowOf(webView).webViewClient

        // True means the WebView does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?id=1"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("weixin://wap/pay?id=1"), started.data)

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://docs.example/privacy"))
        // No activity was started for the HTTPS link.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
