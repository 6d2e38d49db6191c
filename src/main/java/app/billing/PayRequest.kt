package app.billing

/** The pay server's order for one payment: the WeChat PayReq fields, or the Alipay order string and order id. */
class PayRequest(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
    val aliPayParams: String = "",
    val payOrderId: String = "",
)
