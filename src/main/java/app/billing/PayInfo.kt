package app.billing

/** A payment record of the pay server, as VipCallback parses it; no caller reads a field of it yet. */
class PayInfo
