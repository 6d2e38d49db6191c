/*
 * Parcelable screen data: title, description texts, an integer picture list, and the content and
 * transform type codes.
 */
package app.selectpic.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectUiState(
    val title: String,
    val contentType: Int,
    val transformType: Int,
    val desc: String,
    val subDescList: List<String>,
    val pictureList: List<Int>,
) : Parcelable
