package app.photo

import android.graphics.drawable.Drawable

/**
 * One effect of the transform screen's list: its name and icon, the request kind (type) and the value sent
 * with it; selected marks the chosen one. keyPart + keySuffix tell the effects apart in the result cache.
 */
class ParseContext(val name: String, val icon: Drawable?, val extra: Any?, val type: Int, val value: Any?) {
    var selected = false
    val keyPart: Int get() = type
    val keySuffix: Any? get() = value
}
