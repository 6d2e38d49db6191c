/*
 * Parcelable tab entry that pairs a picture category code with its display name, both read from
 * JSON fields of the same names.
 */
package app.mediaedit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MannequinTab(
	@SerializedName("pictureCategory")
        val pictureCategory: String,
	@SerializedName("pictureCategoryName")
        val pictureCategoryName: String
) : Parcelable
