/*
 * Mutable row of the sticker list; stickerType, isSelect and isShow default to 0, true and true.
 */
package app.mediaedit

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData

data class StickerBean(
    var id : Long,
    var drawableLiveData : MutableLiveData<Drawable>,
    var name : String,
    var nameNum : Int,
    var stickerType : Int = 0,
    var isSelect : Boolean = true,
    var isShow : Boolean = true,
    var isAudioEnable : Boolean
)
