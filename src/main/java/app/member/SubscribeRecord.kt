/*
 * One subscription record where every field, times included, is a string that defaults to empty.
 */
package app.member

data class SubscribeRecord(
    val appName: String = "",
    val channelStr: String = "",
    val payTimeStr: String = "",
    val title: String = "",
    val transactionId: String = "",
    val vipEndTimeStr: String = "",
    val vipStartTimeStr: String = ""
)
