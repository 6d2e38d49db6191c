/*
 * Member settings stored through MmkvProperty delegates, each paired with a key and a default. The
 * public vars read and write through those delegates.
 */
package app.member

import app.storage.prefs.MmkvProperty

object MemberPreferences {

    private val wechatBindDialogShownPref = MmkvProperty(
        "member_isShowWechatBindDialog", false
    )
    private val userPref = MmkvProperty(
        "member_user", UserBean()
    )
    private val reportUserIbuPref = MmkvProperty(
        "member_is_report_user_ibu", false
    )
    /**
     * The default of 864,000,000 ms equals 10 days.
     */
    private val couponCountdownPref = MmkvProperty(
        "member_couponCountdownMs", 864000000L
    )

    /**
     * This delegate is public, unlike the others, so callers can reach the property object itself.
     */
    val freeTrialCountPref = MmkvProperty(
        "free_trial_count", 0
    )

    var isShowWechatBindDialog : Boolean by wechatBindDialogShownPref
    var user :UserBean by userPref
    var isReportUserIbu : Boolean by reportUserIbuPref
    var couponCountdownMs : Long by couponCountdownPref
    var freeTrialCount : Int by freeTrialCountPref

    @JvmName("readUser") fun getUser(): UserBean = user
    fun getUser2(): UserBean = user

    fun markWechatBindDialogShown(){
        isShowWechatBindDialog = true
    }

}
