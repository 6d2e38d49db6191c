/*
 * Shows a bottom sheet that offers two ways to get a picture, taking one with the camera or
 * selecting an existing one, plus a close button. onCreate applies the sheet style, onCreateView
 * inflates the layout, checks that six children exist and builds the binding from four of them,
 * and onViewCreated wires click listeners onto those views. The host assigns the two callbacks;
 * the sheet only reports which choice was tapped and dismisses itself only from the close button.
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
import androidx.appcompat.widget.LinearLayoutCompat
import com.aries.ui.view.radius.RadiusTextView
import com.bumptech.glide.manager.StatusBarHelper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xagz.camera.baibian.R
import app.binding.main.MakePicBinding
import app.image.ViewUtils
import androidx.viewbinding.ViewBindings

class MakePicDialog : BottomSheetDialogFragment() {


    /**
     * Assigned only in onCreateView; reading it before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding : MakePicBinding

    /**
     * Run on an accepted tap of tv_camera; while null, that tap only records its time.
     */
    var cameraCallback: (()->Unit)? = null
    /**
     * Run on an accepted tap of tv_select_pic; while null, that tap only records its time.
     */
    var selectCallback: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds its dialog, so it is set here in onCreate,
        // before the dialog exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the view is returned, and the fragment attaches it.
        val view = inflater.inflate(R.layout.dialog_select_pic_to_make, container, false)
        // Same failure as a generated view binding when a required child is absent
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivClose = ViewBindings.findChildViewById<View>(view, R.id.iv_close) as AppCompatImageView? ?: throw missing(R.id.iv_close)
        // ll_guide, tv_tips and tv_title are checked but not kept, so the layout must still
        // contain them or inflation fails here.
        ViewBindings.findChildViewById<View>(view, R.id.ll_guide) as LinearLayoutCompat? ?: throw missing(R.id.ll_guide)
        val tvCamera = ViewBindings.findChildViewById<View>(view, R.id.tv_camera) as RadiusTextView? ?: throw missing(R.id.tv_camera)
        val tvSelectPic = ViewBindings.findChildViewById<View>(view, R.id.tv_select_pic) as RadiusTextView? ?: throw missing(R.id.tv_select_pic)
        ViewBindings.findChildViewById<View>(view, R.id.tv_tips) as AppCompatTextView? ?: throw missing(R.id.tv_tips)
        ViewBindings.findChildViewById<View>(view, R.id.tv_title) as AppCompatTextView? ?: throw missing(R.id.tv_title)
        // The layout's root must be a FrameLayout, because the binding is built from it; any other
        // root throws ClassCastException.
        with(view as FrameLayout) {
            mBinding = MakePicBinding(
                    this,
                    ivClose,
                    tvCamera,
                    tvSelectPic,
            )
            // Returns from onCreateView itself, so the inflated root becomes the fragment's view.
            return this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        StatusBarHelper.setUp(this, true)

        // Each listener ignores taps within 300 ms of the last one on the same view, unless the view is checkable
        mBinding.tvSelectPic.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: an accepted tap at 1000 ms, then a tap at 1250 ms gives 250, which is
                // not above 300, so it is ignored; a tap at 1301 ms passes. Only accepted taps
                // update the stored time, so repeated rejected taps don't stretch the window.
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    // The sheet stays open after this; closing it is left to the host or the close
                    // button.
                    selectCallback?.invoke()
                }
            }
        }

        mBinding.tvCamera.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    cameraCallback?.invoke()
                }
            }
        }

        mBinding.ivClose.apply {

            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewUtils.getLastClickTime(this) > 300L || this is Checkable) {
                    ViewUtils.setLastClickTime(this, currentTimeMillis)
                    // Qualified because inside apply, this is the close image view, not the
                    // fragment.
                    this@MakePicDialog.dismiss()
                }
            }
        }
    }
}
