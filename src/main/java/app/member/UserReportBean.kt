/*
 * Bundles a user's name, report text, icon value and a list of ReportFuncBean labels, and makes
 * the whole thing Parcelable. The list is written as a count followed by each element's own parcel
 * form.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

data class UserReportBean(
    val userName: String,
    val userReport: String,
    val userIcon: Int,
    val label: List<ReportFuncBean>
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        ArrayList<ReportFuncBean>().apply {
            // The count written just before the labels decides how many elements are read: a size
            // of 2 reads two ReportFuncBean records back to back, and a wrong count would shift
            // every later read.
            val size = parcel.readInt()
            repeat(times = size) {
                add(ReportFuncBean.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(userName)
            writeString(userReport)
            writeInt(userIcon)
            writeInt(label.size)
            label.forEach {
                // Each label is written inline with the same flags, so ReportFuncBean's CREATOR
                // must read back exactly what its writeToParcel writes.
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<UserReportBean> {
        override fun createFromParcel(parcel: Parcel): UserReportBean {
            return UserReportBean(parcel)
        }

        override fun newArray(size: Int): Array<out UserReportBean?> {
            return arrayOfNulls(size)
        }

        /**
         * A plain factory that is the same as calling the constructor directly.
         */
        fun create(userName: String, userReport: String, userIcon: Int, label: List<ReportFuncBean>): UserReportBean {
            return UserReportBean(userName, userReport, userIcon, label)
        }
    }

}
