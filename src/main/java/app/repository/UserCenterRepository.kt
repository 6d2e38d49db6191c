/*
 * Builds a one-shot flow that fetches the current user, turns it into a UserProfile with a
 * GMT-formatted VIP expiry date, caches it, posts a LoginEvent and emits it. Any failure, a null
 * user included, is printed and ends the flow with no value.
 */
package app.repository

import app.log.Logger
import app.member.LoginEvent
import app.member.MemberException
import app.member.MemberPreferences
import app.member.UserProfile
import app.pay.PayHelper
import app.pay.PayManager
import app.util2.AppUtilsKt.Companion.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone

class UserCenterRepository {

    private val tag = UserCenterRepository::class.simpleName

    // 拿到拼装好VIP信息的用户详情
    fun userDetailFlow(): Flow<UserProfile> {
        // Because of flowOn below, this whole block, including the cache write and postEvent, runs
        // on the IO dispatcher.
        return flow {
            val user = PayHelper.context.run { PayManager.fetchUserInfo() }
            Logger.it(tag) { "getUserDetail(): $user" }
            // detail only marks whether user was non-null: let returns the Unit from emit, or null
            // when user is null.
            val detail = user?.let {
                val profile = UserProfile(
                    userId = it.getUserId(),
                    name = it.getName(),
                    vipExpireTime = SimpleDateFormat(
                        "yyyy年MM月dd日",
                        Locale.CHINA
                    ).apply { timeZone = SimpleTimeZone(0, "GMT") }
                        .format(it.getVipExpireTime()),
                    vip = it.isVip(),
                    uuid = it.getBizId()
                )
                // 手动刷新保存在本地缓存中的用户信息
                MemberPreferences.user = profile
                postEvent(LoginEvent())
                emit(profile)
            }
            // A null user throws here, and catch below prints it, so collectors get an empty flow
            // rather than an error.
            if (detail == null) throw MemberException()
        }.catch { it.printStackTrace() }
            .flowOn(Dispatchers.IO)
    }

}
