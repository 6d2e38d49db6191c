package com.valnonix.ai.camera.app

import android.app.Application
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.provider.Settings
import app.member.MemberConfigBean
import androidx.core.content.ContextCompat
import app.member.MemberRepository
import app.member.WxAppRegistrationReceiver
import app.image.libCommonConfigBean
import app.pay.PayConfig
import app.pay.PayHelper
import app.storage.prefs.LibCommonConfig
import app.storage.prefs.MmkvProperty
import app.util2.AppUtilsKt
import com.tencent.mmkv.MMKV
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sets up, once at start, what the rest of the app reads before first use.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppUtilsKt.commonContext = this
        // Logs only in a debuggable build.
        libCommonConfigBean = LibCommonConfig(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        MMKV.initialize(this)
        MmkvProperty.mmkv = MMKV.defaultMMKV()
        MmkvProperty.initialized = true
        PayHelper.context = this
        PayHelper.payConfig = PayConfig()
        MemberRepository.context = this
        MemberRepository.configBean = MemberConfigBean(
            androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            token = "",
            loggable = libCommonConfigBean.loggable,
            onReport = null,
            isIbu = { false },
        )
        MemberRepository.mWxApi = WXAPIFactory.createWXAPI(this, MemberRepository.configBean.wxAppId)
        // WeChat asks apps to register again whenever it (re)starts.
        ContextCompat.registerReceiver(this, WxAppRegistrationReceiver(MemberRepository.configBean.wxAppId),
            IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP), ContextCompat.RECEIVER_EXPORTED)
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
