/*
 * Icon resource and title for the list header; defaults are -1 and empty.
 */
package app.paint

import androidx.annotation.DrawableRes

data class PaintItemHeaderUiState(
    @DrawableRes val icon: Int = -1,
    val title: String = "",
)
