/*
 * Runs the cut-out editing screen. It decodes the original photo and its cut-out from the intent
 * paths into the zoomable drawing view, then wires the seek bars, the comparison button and each
 * action button to a listener class that is handed this activity. Those listeners and onCreate
 * call refreshControls to keep selection, visibility and enabled states in step with the view's
 * mode and stroke lists. A tip dialog appears only while AppSettings.isPersonEditFirst is true,
 * and the view's bitmaps are released in onDestroy.
 */
package com.valnonix.ai.camera.ui.personedit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.annotation.KeepAnnotation2
import app.base2.BaseActivity
import binding.ActivityPersonPartitionEditBinding
import com.bumptech.glide.manager.StatusBarHelper
import app.member.EditViewModel
import app.misc.PageListener
import app.camera.personedit.BackClickListener
import app.camera.personedit.BitmapSaver
import app.camera.personedit.ClearStrokeSizeListener
import app.camera.personedit.ComparisonTouchListener
import app.camera.personedit.ConfirmClickListener
import app.camera.personedit.EmptyCallbackOne
import app.camera.personedit.EmptyCallbackTwo
import app.camera.personedit.FirstModeClickListener
import app.camera.personedit.OpenDialogClickListener
import app.camera.personedit.PartitionTipDialog
import app.camera.personedit.RedoClickListener
import app.camera.personedit.SaveClickListener
import app.camera.personedit.SecondModeClickListener
import app.camera.personedit.StrokeSizeListener
import app.camera.personedit.UndoClickListener
import app.settings.AppSettings
import app.image.setVisible

@KeepAnnotation2
class PersonPartitionEditActivity : BaseActivity() {
    companion object {
        const val INITIAL_ZERO = 0

        /** The editor's request code for this screen (its onActivityResult reads the result extras). */
        const val PERSON_EDIT_REQUEST_CODE = 1001

        /** Opens the cut-out of [originalPath] ([cutOutPath]) for erasing and restoring. */
        fun start(activity: Activity, cutOutPath: String, originalPath: String, nums: Int, type: Int) {
            // The extra keys here must match the lazy reads below: cutOutPath, originalPath,
            // stickerNums and stickerType.
            val intent = Intent(activity, PersonPartitionEditActivity::class.java)
                .putExtra("cutOutPath", cutOutPath)
                .putExtra("originalPath", originalPath)
                .putExtra("stickerNums", nums)
                .putExtra("stickerType", type)
            // Starting from the Activity delivers the result to that activity, not to a fragment.
            activity.startActivityForResult(intent, PERSON_EDIT_REQUEST_CODE)
        }
    }

    /** An Observer from a lambda (the save listeners observe their work with it). */
    class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = block(value)
    }

    /**
     * Inflated lazily on first access in onCreate, once layoutInflater is usable.
     */
    val mBinding by lazy { ActivityPersonPartitionEditBinding.inflate(layoutInflater) }
    val cutOutPath by lazy { intent.getStringExtra("cutOutPath") }
    /**
     * Held as a Lazy so the holder itself can be used, while originalPath delegates to it.
     */
    val originalPathLazy = lazy { intent.getStringExtra("originalPath") }
    val originalPath by originalPathLazy

    /**
     * Falls back to 1 when the caller passed no count.
     */
    val stickerNumsLazy = lazy {
        intent.getIntExtra(
            "stickerNums", 1
        )
    }
    /**
     * Built directly on first access and owned by this activity instance, unlike viewModel, which
     * comes from viewModels().
     */
    val helperLazy = lazy { EditViewModel() }

    val stickerTypeLazy = lazy {
        // Falls back to 0 when the caller passed no type.
        intent.getIntExtra(
            "stickerType",
            0,
        )
    }

    //        viewModel type
    val viewModel = viewModels<BitmapSaver>()

    /** The views, as the Java listeners read them (getBinding()). */
    val binding get() = mBinding

    /**
     * Images load and strokes are cleared before refreshControls, so the controls start from an
     * empty edit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        StatusBarHelper.setUp(this, true)
        PageListener(this).also {
            mBinding.drawZoomImageView.setFingerListener(it)
        }
        mBinding.drawZoomImageView.setImageBitmap(BitmapFactory.decodeFile(originalPath))
        mBinding.drawZoomImageView.setCutoutBitmap(BitmapFactory.decodeFile(cutOutPath))
        mBinding.drawZoomImageView.apply {
            // Emptying both lists makes the history size 0, so refreshControls disables redo.
            strokeList.clear()
            strokeHistory.clear()
            invalidate()
        }
        // Both seek bars start at 50 before their listeners are attached.
        mBinding.bubbleSeekBar.setProgress(50F)
        mBinding.bubbleSeekBar2.setProgress(50F)
        mBinding.bubbleSeekBar.setOnProgressChangedListener(StrokeSizeListener(this))
        mBinding.bubbleSeekBar2.setOnProgressChangedListener(ClearStrokeSizeListener(this))
        mBinding.tvComparison.setOnTouchListener(ComparisonTouchListener(this))
        refreshControls()
        // The flag is cleared before the dialog shows, so the tip appears once. The millisecond
        // tag gives each show its own fragment tag.
        if (AppSettings.isPersonEditFirst) {
            AppSettings.isPersonEditFirst = false
            PartitionTipDialog().also {
                it.onShowListener = EmptyCallbackOne
                it.onDismissListener = EmptyCallbackTwo
                it.show(supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        // Each listener gets its clicked view and this activity, so it can reach the drawing view
        // and refreshControls.
        mBinding.ivRevoke.let { it.setOnClickListener(UndoClickListener(it, this)) }
        mBinding.ivRecovery.let { it.setOnClickListener(RedoClickListener(it, this)) }
        mBinding.llDraw.let { it.setOnClickListener(FirstModeClickListener(it, this)) }
        mBinding.llErase.let { it.setOnClickListener(SecondModeClickListener(it, this)) }
        mBinding.ivClose.let { it.setOnClickListener(BackClickListener(it, this)) }
        mBinding.llVideo.let { it.setOnClickListener(OpenDialogClickListener(it, this)) }
        mBinding.clSaveCurrent.let { it.setOnClickListener(SaveClickListener(it, this)) }
        mBinding.ivOk.let { it.setOnClickListener(ConfirmClickListener(it, this)) }
    }

    /**
     * For example, mode 10 selects llDraw and shows bubbleSeekBar while hiding bubbleSeekBar2, and
     * any other mode reverses all three.
     */
    fun refreshControls() {
        // mode 10 is the drawing mode, any other mode erases
        mBinding.llDraw.isSelected = mBinding.drawZoomImageView.getMode() == 10
        mBinding.llErase.isSelected = mBinding.drawZoomImageView.getMode() != 10
        mBinding.bubbleSeekBar.setVisible(
            mBinding.drawZoomImageView.getMode() == 10,
        )
        mBinding.bubbleSeekBar2.setVisible(
            mBinding.drawZoomImageView.getMode() != 10,
        )
        //撤销描边
        mBinding.ivRevoke.isEnabled = mBinding.drawZoomImageView.hasStrokes()
        //恢复描边
        mBinding.ivRecovery.isEnabled =
            mBinding.drawZoomImageView.strokeHistory != null
                    && mBinding.drawZoomImageView.strokeHistory.size > INITIAL_ZERO
                    && mBinding.drawZoomImageView.strokeList != null &&
                    mBinding.drawZoomImageView.strokeHistory.size > mBinding.drawZoomImageView.strokeList.size
        //确定保存当前
        mBinding.ivOk.isEnabled = mBinding.drawZoomImageView.hasStrokes()
    }

    /**
     * Any touch on the screen hides the comparison tip first, and the event is still dispatched
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mBinding.tipComparison.setVisible(false)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the bitmaps decoded in onCreate after the base teardown.
        mBinding.drawZoomImageView.recycleBitmaps()
    }
}
