/*
 * Shows a bottom sheet for picking where a picture comes from, the camera or an existing picture,
 * with an icon and a label for each. onCreate applies the sheet style, onCreateView inflates the
 * layout, checks four children and keeps three in the binding, and onViewCreated gives all four a
 * click listener. The camera icon and label both run cameraCallback, and the picture icon and
 * label both run picCallback. The sheet never dismisses itself, so the host closes it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.manager.StatusBarHelper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xagz.camera.baibian.R
import app.binding.main.PicSourceBinding
import app.image.ViewUtils
import androidx.viewbinding.ViewBindings

class PicSourceDialog : BottomSheetDialogFragment() {


    /**
     * Assigned only in onCreateView; reading it before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding : PicSourceBinding

    /**
     * Shared by iv_camera and tv_camera; while null, taps on either only record their time.
     */
    var cameraCallback: (()->Unit)? = null
    /**
     * Shared by iv_pic and tv_pic; while null, taps on either only record their time.
     */
    var picCallback: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which DialogFragment does after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment attaches the returned view.
        val view = inflater.inflate(R.layout.dialog_select_pic, container, false)
        // Same failure as a generated view binding when a required child is absent
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivCamera = ViewBindings.findChildViewById<View>(view, R.id.iv_camera) as AppCompatImageView? ?: throw missing(R.id.iv_camera)
        val ivPic = ViewBindings.findChildViewById<View>(view, R.id.iv_pic) as AppCompatImageView? ?: throw missing(R.id.iv_pic)
        val tvCamera = ViewBindings.findChildViewById<View>(view, R.id.tv_camera) as AppCompatTextView? ?: throw missing(R.id.tv_camera)
        // tv_pic is checked but not in the binding, so onViewCreated looks it up again.
        ViewBindings.findChildViewById<View>(view, R.id.tv_pic) as AppCompatTextView? ?: throw missing(R.id.tv_pic)
        // A root that is not a FrameLayout throws ClassCastException here.
        with(view as FrameLayout) {
            mBinding = PicSourceBinding(
                    this,
                    ivCamera,
                    ivPic,
                    tvCamera,
            )
            // Returns from onCreateView, so this root becomes the view passed to onViewCreated.
            return this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StatusBarHelper.setUp(this, true)

        // Each listener ignores taps within 300 ms of the last one on the same view, unless the view is checkable
        binding@ mBinding.ivCamera.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: accepted at 2000 ms, a tap at 2300 ms gives exactly 300, not above 300,
                // so it is dropped; 2301 ms passes. Icon and label keep separate times, so tapping
                // one and then the other fires both.
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    cameraCallback?.invoke()
                }
            }
        }

        mBinding.tvCamera.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    // Runs the same callback as the icon, so the host cannot tell which of the two
                    // was tapped.
                    cameraCallback?.invoke()
                }
            }
        }

        mBinding.ivPic.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    picCallback?.invoke()
                }
            }
        }

        // Found from the root that onCreateView returned, where its presence was already checked,
        // so the lookup finds it.
        view.findViewById<AppCompatTextView>(R.id.tv_pic)!!.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    // The dialog stays shown; the callback or host must dismiss it.
                    picCallback?.invoke()
                }
            }
        }
    }

}
