/*
 * Shows a bottom popup with a camera option, an album option and a close button, using the
 * dialog_select_pic_to_make layout. The caller stores optional camera and album callbacks through
 * the setters, and the getters return them. onCreate gives each of the three views a click
 * listener built from that view and this dialog.
 */
package com.valnonix.ai.camera.ui.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.xagz.camera.baibian.R
import dialogclick.AlbumClickListener
import dialogclick.CameraClickListener
import dialogclick.CloseClickListener

class SelectPictureDialogView(context: Context) : BottomPopupView(context){

    /**
     * Both callbacks are null until a setter is called, and passing null clears them again.
     */
    private var cameraCallback: (() -> Unit)? = null
    private var albumCallback: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_pic_to_make
    }

    fun getOnSelectCamera(): (() -> Unit)? {
        return cameraCallback
    }
    fun getOnSelectAlbum(): (() -> Unit)? {
        return albumCallback
    }

    fun setOnSelectCamera( block: (() -> Unit)?){
        cameraCallback = block
    }
    fun setOnSelectAlbum( block: (() -> Unit)?){
        albumCallback = block
    }

    override fun onCreate() {
        // The non-null assertions throw as soon as the popup is created if the layout lacks any of
        // the three ids.
        val cameraView = findViewById<View>(R.id.tv_camera)!!
        cameraView.setOnClickListener(CameraClickListener(cameraView, this))

        val albumView = findViewById<View>(R.id.tv_select_pic)!!
        albumView.setOnClickListener(AlbumClickListener(albumView, this))

        val closeView = findViewById<View>(R.id.iv_close)!!
        closeView.setOnClickListener(CloseClickListener(closeView, this))

    }


}
