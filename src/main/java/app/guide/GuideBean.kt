/*
 * Data holder that pairs a resource id with an optional icon drawable and a description text.
 */
package app.guide

import android.graphics.drawable.Drawable

data class GuideBean(
    val resource: Int,
    val icon: Drawable?,
    val desc: String
)
