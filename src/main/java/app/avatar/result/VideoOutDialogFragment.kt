/*
 * Shows a dialog for video export and starts `VideoExportTask` from `onViewCreated` in the
 * fragment's lifecycle scope. The "again" and "home" buttons set flags in the activity-scoped
 * `BaseViewModel` before dismissing, so activity-side observers can react. The host can set
 * `onShowCallback` and `onDismissCallback`, which are called after the dialog's own show and
 * dismiss logic.
 */
package app.avatar.result

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base2.BaseBindingDialogFragmentWithStyle
import app.binding.main.FragmentVideoOutPutBinding
import app.media.input.ExportParams
import app.mediaedit.BaseViewModel
import app.mediaedit.VideoOutParamsExt
import app.image.click as clickWithThrottle
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

/**
 * 视频导出对话框 Fragment。
 */
class VideoOutDialogFragment : BaseBindingDialogFragmentWithStyle<FragmentVideoOutPutBinding>() {
    /**
     * 对话框关闭时的回调。
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * 对话框显示时的回调。
     */
    var onShowCallback: (() -> Unit)? = null
    /**
     * 懒加载的对话框参数。
     *
     * 从参数 bundle 中读取 [VideoOutParamsExt]，缺省时使用 VideoOutParamsExt("", 0)。
     */
    private val lazyParams by lazy {
        // This is evaluated on first access. Missing arguments or a missing key give a default
        // built from an empty string and 0.
        arguments?.getParcelable<VideoOutParamsExt>("video_out_params_ext") ?: VideoOutParamsExt("", 0)
    }

    /**
     * The owner and factory both come from the activity, so this is the activity's shared
     * instance, and values set here are visible to other users of it.
     */
    private val viewModel:BaseViewModel by viewModels({requireActivity()}, factoryProducer = {requireActivity().defaultViewModelProviderFactory})
    /**
     * 视图销毁时清除窗口标志并调用父类的销毁逻辑。
     */
    override fun onDestroyView() {
        // The safe calls skip this step when there is no dialog or no window.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView()
    }
    /**
     * 视图创建后初始化 UI（初始显示 0%）和事件监听。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 0 fills the format argument of `video_out_making`.
        binding.tvVideoOutMaking.text = requireContext().getString(R.string.video_out_making,0)

        binding.ivClose.clickWithThrottle {
            dismiss()
        }

        binding.btnVideoOutAgain.clickWithThrottle {
            // The flag is set before `dismiss()` and on the click thread, which is the main thread
            // that `setValue` requires.
            viewModel.videoOutDuplicate.value = true
            dismiss()
        }
        binding.btnVideoOutToHome.clickWithThrottle {
            viewModel.videoOutToHome.value = true
            dismiss()
        }
        val warnText = getString(R.string.video_out_put_warn_one)
        // These are character offsets into `warnText`, which must be at least 39 characters long
        // for the `append` calls below.
        val splitIndex = 35 // 前面部分长度
        val highlightEnd = 39 // 高亮部分的结束位置

        val builder =  SpannableStringBuilder()
        // 前半部分
        builder.append(warnText, 0, splitIndex)

        // 高亮部分
        val highlightStart = builder.length
        val highlightColor = Color.parseColor("#FFAF07")
        builder.append(warnText, splitIndex, highlightEnd)
        // The span covers characters 35 to 38 of the text (4 characters). `INCLUSIVE_EXCLUSIVE`
        // means the span does not grow onto the text appended after it.
        builder.setSpan(
            ForegroundColorSpan(highlightColor),
            highlightStart,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 后半部分
        builder.append(warnText, highlightEnd, warnText.length)
        // `SpannedString` takes an immutable copy of the builder.
        binding.tvVideoOutTips.text = SpannedString(builder)

        lifecycleScope.launch {
            // The task receives this fragment, and `lifecycleScope` cancels the coroutine when the
            // fragment is destroyed.
            VideoExportTask(this@VideoOutDialogFragment).execute()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // `super.show` commits the fragment transaction asynchronously, so the dialog view may not
        // exist yet when this callback runs.
        onShowCallback?.invoke()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoOutPutBinding
        get() = FragmentVideoOutPutBinding::inflate

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal handling, for every way the dialog closes.
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * This is a companion property, so a single value is shared by every instance in the
         * process.
         */
        var sLogger: ExportParams? = null
    }
}
