/*
 * Shows a picture for cropping and lets the user lock the crop frame to one of several aspect
 * ratios. The view binding is built lazily when onCreate first uses it. onCreate then stores the
 * crop image and overlay in lateinit fields, wires the back action, the complete button and one
 * listener per ratio button, and posts a loader to the root view. Every listener and the loader
 * receive this activity. applyAspectRatio fixes the overlay to a single ratio.
 */
package com.valnonix.ai.camera.ui.imagecrop

import android.os.Bundle
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout

import app.base2.BaseActivity

import app.binding.main.ActivityImageCropBinding
import app.binding.main.BottomLayoutBinding

import app.member.EditViewModel

import app.util2.AppUtilsKt.Companion.findDescendantById

import com.aries.ui.view.radius.RadiusTextView
import com.bumptech.glide.manager.StatusBarHelper
import com.dravitro.common.widget.HeadBar
import com.valnonix.ai.camera.ui.view.CropView
import com.valnonix.ai.camera.ui.view.MyRadioGroup
import com.xagz.camera.baibian.R
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView

import croplisteners.ImageCropLoader
import croplisteners.ImageCropPageListener
import croplisteners.ImageCropSubmitListener
import croplisteners.InitialRatioClickListener
import croplisteners.Ratio16x9ClickListener
import croplisteners.Ratio3x4ClickListener
import croplisteners.Ratio4x3ClickListener
import croplisteners.Ratio9x16ClickListener
import croplisteners.SquareRatioClickListener
import croplisteners.UserPhoneRatioClickListener

import marker.PageMarker

@PageMarker
class ImageCropActivity : BaseActivity() {

    /**
     * Built on first access, which is setContentView in onCreate. Because the parent is null, the
     * root's XML layout params are not applied here. Any missing child throws NullPointerException
     * naming its resource, so a broken layout fails at startup and not on a later click.
     */
    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_image_crop, null, false)
        val bottomView = findDescendantById(R.id.bottom_layout, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_layout)
            )
        // The bottom layout's root is itself the radio group, so the same view is searched for
        // buttons and also passed to the binding as the group.
        val radioGroup = bottomView as MyRadioGroup
        val rb16x9 = findDescendantById(R.id.rb_16_9, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_16_9)
            )
        val rb3x4 = findDescendantById(R.id.rb_3_4, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_3_4)
            )
        val rb4x3 = findDescendantById(R.id.rb_4_3, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_4_3)
            )
        val rb9x16 = findDescendantById(R.id.rb_9_16, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_9_16)
            )
        val rbInitial = findDescendantById(R.id.rb_initial, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_initial)
            )
        val rbSquare = findDescendantById(R.id.rb_square, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_square)
            )
        val rbUserPhone = findDescendantById(R.id.rb_user_phone, bottomView) as RadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + bottomView.resources.getResourceName(R.id.rb_user_phone)
            )
        val bottomLayout = BottomLayoutBinding(
            radioGroup, rb16x9, rb3x4, rb4x3, rb9x16, rbInitial, rbSquare, rbUserPhone
        )
        // This lookup only checks that the tools container exists; the binding does not keep it.
        findDescendantById(R.id.cl_tools, view) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.cl_tools)
            )
        val cropView = findDescendantById(R.id.cv_crop_field, view) as CropView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.cv_crop_field)
            )
        val toolbar = findDescendantById(R.id.toolbar, view) as HeadBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        val tvComplete = findDescendantById(R.id.tv_complete, view) as RadiusTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_complete)
            )
        // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
        // otherwise.
        ActivityImageCropBinding(view as ConstraintLayout, bottomLayout, cropView, toolbar, tvComplete)
    }

    /**
     * Read once from the launching intent; orEmpty turns a missing extra into an empty string, so
     * callers never receive null.
     */
    val imagePath by lazy {
        intent.getStringExtra("param:image_path").orEmpty()
    }

    private val engine by lazy {
        EditViewModel()
    }

    private var currentMode = DEFAULT_VALUE
    /**
     * These fields are public so the listener objects holding this activity can reach the cropper.
     * Reading either one before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var cropImageView: CropImageView
    lateinit var mOverlayView: OverlayView
    private var currentRatio = DEFAULT_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Referencing the binding here triggers the lazy block, so inflation and every view check
        // happen at this point.
        setContentView(binding.root)
        StatusBarHelper.setUp(this)
        // Both fields are set before any listener is registered or the loader is posted, so they
        // are already assigned whenever one of those callbacks runs.
        cropImageView = binding.cropView.cropImageView
        mOverlayView = binding.cropView.overlayView
        binding.toolbar.backClickListener = ImageCropPageListener(0, this)
        binding.tvComplete.setOnClickListener(ImageCropSubmitListener(binding.tvComplete, this))
        // View.post defers the loader until after onCreate returns and the root is attached,
        // instead of running it while the view tree is still being set up.
        binding.root.post(ImageCropLoader(this))
        // Each of the seven ratio buttons gets its own listener holding that button and this
        // activity. The registrations are independent, so their order does not matter.
        binding.bottomLayout.rbSquare.setOnClickListener(
            SquareRatioClickListener(binding.bottomLayout.rbSquare, this)
        )
        binding.bottomLayout.rbInitial.setOnClickListener(
            InitialRatioClickListener(binding.bottomLayout.rbInitial, this)
        )
        binding.bottomLayout.rbUserPhone.setOnClickListener(
            UserPhoneRatioClickListener(binding.bottomLayout.rbUserPhone, this)
        )
        binding.bottomLayout.rb3x4.setOnClickListener(
            Ratio3x4ClickListener(binding.bottomLayout.rb3x4, this)
        )
        binding.bottomLayout.rb4x3.setOnClickListener(
            Ratio4x3ClickListener(binding.bottomLayout.rb4x3, this)
        )
        binding.bottomLayout.rb16x9.setOnClickListener(
            Ratio16x9ClickListener(binding.bottomLayout.rb16x9, this)
        )
        binding.bottomLayout.rb9x16.setOnClickListener(
            Ratio9x16ClickListener(binding.bottomLayout.rb9x16, this)
        )
    }

    /**
     * The ratio is width divided by height, as the uCrop overlay expects: 16:9 gives about 1.78
     * and 3:4 gives 0.75. Freestyle cropping is switched off first, so the user can no longer drag
     * the frame into an arbitrary shape once a fixed ratio is set.
     */
    fun applyAspectRatio(ratio: Float) {
        mOverlayView.setFreestyleCropEnabled(false)
        mOverlayView.setTargetAspectRatio(ratio)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
