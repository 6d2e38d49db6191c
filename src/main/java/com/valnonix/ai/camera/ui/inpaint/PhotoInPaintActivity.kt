/*
 * Hosts a photo inpainting screen: it inflates the layout, hands toolbar back, previous, next,
 * apply and brush-size handling to listener objects that receive this activity, and loads images
 * into the drawing view. Those listeners and a posted ConfigRunnable share state through the
 * public paths, currentIndex, viewWidth and viewHeight fields, which loadImage reads.
 */
package com.valnonix.ai.camera.ui.inpaint

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.manager.StatusBarHelper
import com.xagz.camera.baibian.R
import app.binding.main.PhotoInpaintBinding
import app.dialog.ConfirmDialogFragment
import app.image.ImageLoader
import app.image.toTargetWidthAndHeightBitmap
import app.inpaint.ApplyClickListener
import app.inpaint.BrushSizeSeekBarListener
import app.inpaint.InPaintClickListener
import app.inpaint.InPaintViewModel
import app.inpaint.NextPhotoClickListener
import app.inpaint.PrevPhotoClickListener
import app.member.EditViewModel
import app.member.MemberLauncherActivity
import app.misc.ConfigRunnable
import kotlinx.coroutines.launch

class PhotoInPaintActivity : MemberLauncherActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Held as a Lazy rather than delegated, so readers call .value; the intent extra is read on
     * first access.
     */
    @JvmField val imagePath = lazy { intent.getStringExtra("path") }
    val viewModel = viewModels<InPaintViewModel>()

    val binding by lazy {
        PhotoInpaintBinding.inflate(layoutInflater)
    }

    @JvmField var paths = mutableListOf<String>()
    @JvmField var currentIndex = DEFAULT_INDEX
    var viewHeight = 0
    var viewWidth = 0

    val history = lazy {
        EditViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setUp(this, true)
        // Queued on the image view's message queue rather than run immediately; ConfigRunnable
        // gets this activity and the value 1.
        binding.drawZoomImageView.post(ConfigRunnable(1, this))

        binding.apply {
            // Both arrows stay disabled until loadImage has shown an image and recomputed them.
            ivPre.isEnabled = false
            ivNext.isEnabled = false

            onBackPressedDispatcher.addCallback {
                confirmLeave()
            }

            toolbar.backClickListener = InPaintClickListener(this@PhotoInPaintActivity)
            ivPre.setOnClickListener(PrevPhotoClickListener(ivPre,this@PhotoInPaintActivity))
            ivNext.setOnClickListener(NextPhotoClickListener(ivNext,this@PhotoInPaintActivity))
            tvSaveCurrent.setOnClickListener(ApplyClickListener(tvSaveCurrent,this@PhotoInPaintActivity))
            paintWidthProgress.setOnSeekBarChangeListener(BrushSizeSeekBarListener(this@PhotoInPaintActivity))
        }

    }

    fun confirmLeave() {
        if (paths.isNotEmpty()) {
            // Confirmation is asked only when paths holds entries; the tag uses the current time
            // so each dialog gets its own tag.
            ConfirmDialogFragment.ConfirmDialogFactory.newInstance(
                title = getString(R.string.confirm_to_leave),
                content = getString(R.string.discard_photo_in_paint_tips),
                confirm = getString(R.string.leave),
                cancel = getString(R.string.cancel)
            ).apply {
                onConfirm = { finish() }
            }.show(supportFragmentManager, "${System.currentTimeMillis()}")
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.drawZoomImageView.recycleBitmaps()
    }

    fun loadImage(imgPath: String) {
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed; a null bitmap
        // leaves the view and arrows unchanged.
        lifecycleScope.launch {
            ImageLoader.loadBitmap(imgPath)?.also {
                val bitmap = it.toTargetWidthAndHeightBitmap(viewWidth, viewHeight)
                binding.drawZoomImageView.setImageBitmap(bitmap)
                // A new ARGB_8888 bitmap starts fully transparent, giving a blank mask the same
                // size as the scaled image.
                binding.drawZoomImageView.setCutoutBitmap(
                    Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                )
                binding.drawZoomImageView.reset()
                // With three paths and currentIndex 0, next is enabled and previous disabled; at
                // index 2 it is the reverse.
                binding.ivNext.isEnabled = currentIndex < paths.size - 1
                binding.ivPre.isEnabled = currentIndex > 0

            }
        }
    }
}
