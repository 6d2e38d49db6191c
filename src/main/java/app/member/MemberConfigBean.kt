/*
 * Settings for the member module. The app id, agreement URLs, channel and flags have defaults,
 * while androidId, token, loggable, the nullable onReport callback and the isIbu supplier must be
 * given by the caller.
 */
package app.member

data class MemberConfigBean(
    val wxAppId: String = "YOUR_WECHAT_APP_ID", //微信开发者平台注册的应用appId
    val memberRenewalRuler: String = "https://docs.example/camera/vip-sub.html",//会员自动续费协议
    val memberRuler: String = "https://docs.example/camera/vip-ser.html",//会员服务规则协议
    val userAgreeUrl: String = "https://docs.example/camera/useragreement.html",//用户协议url
    val userPrivacyUrl: String = "https://docs.example/camera/privacy.html",//隐私协议url
    val channel: String = "baiduMarket",
    val isProd: Boolean = true, //是否线上版本
    val androidId: String,
    val token: String,
    val isAppStore:Boolean = true,
    val loggable: Boolean,
    val onReport: ((String, Map<String, Any>) -> Unit)?,
    val isIbu: () -> Boolean,
)
