package app.mediaedit

import android.graphics.drawable.Drawable
import androidx.lifecycle.g0_2

/**
 * New rows start selected because isSelect defaults to true; isAudioEnable has no default.
 */
data class StickerBean(
    var id : Long,
    var drawableLiveData : g0_2<Drawable>,
    var name : String,
    var nameNum : Int,
    var stickerType : Int = 0,
    var isSelect : Boolean = true,
    var isShow : Boolean = true,
    var isAudioEnable : Boolean
)
