/*
 * Edits one aspect of the selected text sticker's style, chosen by the from_type argument: font
 * color, stroke, shadow or background. The fragment offers a color palette, an opacity seek bar
 * and, for the font type only, bold and italic toggles. onCreate reads the type and gets the
 * activity-scoped view model, then onViewCreated subscribes to its editLiveData and sets up the
 * widgets. Each sticker delivered through editLiveData becomes editorSession, and refreshState
 * copies its style into the widgets. Moving the seek bar writes the alpha back into the sticker's
 * textStyle and then calls postTimestamp on the shared view model.
 */
package app.mediaedit

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base2.BaseFragment
import app.binding.main.AutoRenewBinding
import app.image.ViewUtils
import app.member.ActionClickListener
import app.member.OnClickDispatcher
import app.sticker.TextSticker2
import app.ui.mediaedit.TextColorAdapter
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.xagz.camera.baibian.R

/**
 * 编辑文字样式
 */
class TextStyleFragment : BaseFragment() {
    /**
     * Inflated in onCreateView; being lateinit, any access before then throws.
     */
    lateinit var binding: AutoRenewBinding
    /**
     * Set in onCreate to the MediaEditViewModel scoped to the host activity, so it is shared with
     * that activity.
     */
    lateinit var activityViewModel: BaseViewModel

    /**
     * Created on first access in onLazyInit; refreshState changes its items' selection flags to
     * mark the current color.
     */
    private val colorAdapter by lazy {
        TextColorAdapter().apply {
            listener = ParamSelectListener(0, this, this@TextStyleFragment)
        }
    }

    /**
     * 0 文字字体样式 1 文字描边样式 2 文字阴影样式 3 文字背景样式
     */
    var fromType: Int = DEFAULT_FROM_TYPE

    /**
     * Nine preset opaque colors, all unselected at first; refreshState marks the entries whose
     * color equals the current style color.
     */
    private val defaultColors by lazy {
        listOf<TextColorBean>(
            TextColorBean(Color.parseColor("#FF000000"), false),
            TextColorBean(Color.parseColor("#FF818181"), false),
            TextColorBean(Color.parseColor("#FFB2B2B2"), false),
            TextColorBean(Color.parseColor("#FFFFB100"), false),
            TextColorBean(Color.parseColor("#FF47C2FF"), false),
            TextColorBean(Color.parseColor("#FFBBFF10"), false),
            TextColorBean(Color.parseColor("#FFEAAFEF"), false),
            TextColorBean(Color.parseColor("#FF7F7CEA"), false),
            TextColorBean(Color.parseColor("#FFEA7CA0"), false),
        )
    }

    /**
     * The sticker being edited, set only by the editLiveData observer; while it is null the seek
     * bar changes no style.
     */
    var editorSession: TextSticker2? = null

    /**
     * 首次可见
     */
    override fun onFirstVisible() {
        // Bound to the view lifecycle, so the subscription ends with the view, and every delivered
        // value calls refreshState.
        activityViewModel.editLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver(1) {
                // The cast is nullable, so a null value clears the session and refreshState then
                // leaves the widgets unchanged.
                editorSession = it as TextSticker2?
                refreshState()
            }
        )
    }

    /**
     * 延迟初始化
     */
    override fun onLazyInit() {
        // Hidden for every type except font, in line with the bold and italic handling below,
        // which also runs only for type 0.
        ViewUtils.setVisible(binding.group, fromType == 0)

        binding.colorRecyclerView.adapter = colorAdapter
        colorAdapter.replaceItems(defaultColors)
        colorAdapter.notifyDataSetChanged()

        // 设置默认50%
        binding.seekBar.setProgress(50f)

        // Each change turns the left thumb's progress into an alpha: 37.6 becomes 37 and then
        // 0.37, written to the field that fromType selects.
        binding.seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // 设置不透明度
                val progress = binding.seekBar.leftSeekBar.progress.toInt()
                binding.progress.text = "${progress}%"
                // With no sticker yet, the percentage label still updates, but no style changes
                // and postTimestamp is not called.
                val textStyle = editorSession?.textStyle
                if (textStyle != null) {
                    // An unknown fromType writes no field but still reaches postTimestamp below.
                    when (fromType) {
                        0 -> {   // 字体
                            textStyle.textColorAlpha = progress / 100f
                        }
                        1 -> {   //描边
                            textStyle.textStrokeColorAlpha = progress / 100f
                        }
                        2 -> {  //阴影
                            textStyle.textShadowColorAlpha = progress / 100f
                        }
                        3 -> {
                            textStyle.textBgColorAlpha = progress / 100f
                        }
                    }
                    // 更新透明度
                    activityViewModel.postTimestamp()
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        binding.ivReset.setOnClickListener(OnClickDispatcher(1, this))

        // Bold and italic apply only to the font type; if editorSession is still null here,
        // refreshState sets their selection once a sticker arrives.
        if (fromType == 0) {
            // 绑定加粗和斜体事件
            editorSession?.let {
                binding.textBold.isSelected = it.textStyle.isBold
                binding.textItalic.isSelected = it.textStyle.isItalics
            }
            binding.textBold.setOnClickListener(ActionClickListener(1, this))
            binding.textItalic.setOnClickListener(ClickHandler(0, this))
        }
    }

    /**
     * Copies the sticker's style into the widgets for the current fromType; it does nothing
     * without a sticker and returns before touching the seek bar for an unknown type.
     */
    fun refreshState() {
        val styleBean = editorSession?.textStyle
        if (styleBean != null) {
            if (fromType == 0) {
                binding.textBold.isSelected = styleBean.isBold
                binding.textItalic.isSelected = styleBean.isItalics
            }
            // Each branch sets the seek bar to alpha times 100 (0.4 gives 40), reselects the
            // palette entry matching the style color and yields the progress drawable tinted with
            // that color.
            val progressDrawable = when (fromType) {
                0 -> {
                    // 更新不透明度进度条
                    binding.seekBar.setProgress(styleBean.textColorAlpha * 100)
                    // 更新选中颜色
                    colorAdapter.items.forEach { it.isSelect = false }
                    // Compares packed color ints, so a color outside the palette selects nothing
                    // and duplicate palette entries would all be selected.
                    val selectColors = colorAdapter.items.filter { it.tintColor == styleBean.textColor }
                    selectColors.forEach { it.isSelect = true }
                    colorAdapter.notifyDataSetChanged()
                    // 动态修改进度条的颜色
                    requireContext().getDrawable(R.drawable.text_style_progress)
                        ?.apply {
                        setTint(styleBean.textColor)
                    }
                }
                1 -> {
                    // 更新不透明度进度条
                    binding.seekBar.setProgress(styleBean.textStrokeColorAlpha * 100)
                    // 更新选中颜色
                    colorAdapter.items.forEach { it.isSelect = false }
                    val selectColors = colorAdapter.items.filter { it.tintColor == styleBean.strokeColor }
                    selectColors.forEach { it.isSelect = true }
                    colorAdapter.notifyDataSetChanged()
                    // 动态修改进度条的颜色
                    requireContext().getDrawable(R.drawable.text_style_progress)
                        ?.apply {
                            setTint(styleBean.strokeColor)
                        }
                }
                2 -> {
                    // 更新不透明度进度条
                    binding.seekBar.setProgress(styleBean.textShadowColorAlpha * 100)
                    // 更新选中颜色
                    colorAdapter.items.forEach { it.isSelect = false }
                    val selectColors = colorAdapter.items.filter { it.tintColor == styleBean.shadowColor }
                    selectColors.forEach { it.isSelect = true }
                    colorAdapter.notifyDataSetChanged()
                    // 动态修改进度条的颜色
                    requireContext().getDrawable(R.drawable.text_style_progress)
                        ?.apply {
                            setTint(styleBean.shadowColor)
                        }
                }
                3 -> {
                    // 更新不透明度进度条
                    binding.seekBar.setProgress(styleBean.textBgColorAlpha * 100)
                    // 更新选中颜色
                    colorAdapter.items.forEach { it.isSelect = false }
                    val selectColors = colorAdapter.items.filter { it.tintColor == styleBean.bgColor }
                    selectColors.forEach { it.isSelect = true }
                    colorAdapter.notifyDataSetChanged()
                    // 动态修改进度条的颜色
                    requireContext().getDrawable(R.drawable.text_style_progress)
                        ?.apply {
                            setTint(styleBean.bgColor)
                        }
                }
                else -> return
            }
            binding.seekBar.setProgressDrawable(progressDrawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both fall back to type 0.
        fromType = arguments?.getInt("params:from_type", DEFAULT_FROM_TYPE) ?: DEFAULT_FROM_TYPE
        // activityViewModels resolves against the host activity, and reading value creates or
        // fetches the instance now.
        activityViewModel = activityViewModels<MediaEditViewModel>().value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AutoRenewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing first still works because LiveData only delivers once the view lifecycle is
        // started, after onLazyInit has filled the palette.
        onFirstVisible()
        onLazyInit()
    }

    companion object {

        /**
         * 默认类型
         */
        private const val DEFAULT_FROM_TYPE: Int = 0
    }
}
