/*
 * Receiver that registers the stored app id with the shared WeChat API on every broadcast. It
 * needs MemberRepository.mWxApi already assigned.
 */
package app.member

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class WxAppRegistrationReceiver(
    private val appId: String
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MemberRepository.mWxApi.registerApp(appId)
    }
}
