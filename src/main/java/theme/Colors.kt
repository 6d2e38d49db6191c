package theme

import android.graphics.Color

/** XPopup's theme color (XPopup.getPrimaryColor), used for checked rows. */
object Colors {
    val themeColor: Int = Color.parseColor("#121212")
}
