package app.analytics

import app.image.isLogEnabled
import app.log.Logger
import app.member.MemberRepository

/** Event reports of the member and pay screens: each name goes to the configured MemberConfigBean.onReport. */
object ActivityScopes {
    fun reportEvent(name: String) {
        MemberRepository.configBean.onReport?.invoke(name, emptyMap())
        if (isLogEnabled()) Logger.log("[event] $name")
    }

    /** The pay button of a member page was tapped. */
    fun reportClick() = reportEvent("click_pay")

    fun report(name: String) = reportEvent(name)

    fun trackEvent(name: String) = reportEvent(name)
}
