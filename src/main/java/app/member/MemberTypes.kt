package app.member

/** The plan shown for one Sku on the member page. */
typealias MemberDetail = MemberDetailBean

/** The cached user (MemberPreferences.user), as the user-center refresh builds it. */
typealias UserProfile = UserBean
