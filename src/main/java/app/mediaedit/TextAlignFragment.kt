/*
 * Shows three alignment buttons for a text sticker that is shared through a view model scoped to
 * the activity. The observer set up in onFirstVisible stores each sticker it receives and selects
 * the button that matches its horizontal alignment. The click handlers set up in onLazyInit change
 * that stored sticker's alignment and call notifyChanged. onViewCreated calls both setup methods
 * directly, so the observer and the click handlers are in place as soon as the view exists.
 */
package app.mediaedit

import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import app.binding.main.TextAlignBinding
import app.sticker.TextSticker2
import app.image.onClick
import com.xagz.camera.baibian.R

/**
 *文字对齐方式
 */
class TextAlignFragment : BaseFragment() {
  companion object {
    const val DEFAULT_ALIGN_INDEX = 0
  }

  lateinit var binding: TextAlignBinding

  /**
   * Scoping the view model to the activity lets this fragment share the same instance, and so the
   * same live data, with the activity's other users.
   */
  private val viewModel: EditTextAppearanceViewModelController by viewModels(
    ownerProducer = { requireActivity() },
    factoryProducer = { requireActivity().defaultViewModelProviderFactory }
  )
  var currentItem: TextSticker2? = null
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_text_align, container, false)
    binding = TextAlignBinding.bind(view)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onFirstVisible()
    onLazyInit()
  }

  override fun onFirstVisible() {
    viewModel.alignLiveData.observe(viewLifecycleOwner) { item ->
      this.currentItem = item
      // A null item still replaces currentItem, but the buttons keep their previous selection.
      item?.textStyle?.let { textStyle ->
        val list = listOf(binding.tvAlignLeft, binding.tvAlignCenter, binding.tvAlignRight)
        list.forEach {
          it.isSelected = false
        }
        // A null alignment leaves all three buttons unselected.
        textStyle.horizontalAlign?.let { align ->
          when (align) {
            Layout.Alignment.ALIGN_NORMAL -> {
              binding.tvAlignLeft.isSelected = true
            }

            Layout.Alignment.ALIGN_CENTER -> {
              binding.tvAlignCenter.isSelected = true
            }

            Layout.Alignment.ALIGN_OPPOSITE -> {
              binding.tvAlignRight.isSelected = true
            }

            else -> {}
          }
        }
      }
    }
  }

  override fun onLazyInit() {
    val list = listOf(binding.tvAlignLeft, binding.tvAlignCenter, binding.tvAlignRight)
    // The index follows the list order, so a tap on tvAlignCenter gives index 1, which maps to
    // ALIGN_CENTER.
    list.forEachIndexed { index, view ->
      view.onClick {
        list.forEach {
          it.isSelected = false
        }
        view.isSelected = true
        // With no sticker received yet, a tap only changes which button is highlighted.
        currentItem?.let { sticker ->
          val align = when (index) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_CENTER
            2 -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
          }
          sticker.textStyle.horizontalAlign = align
          viewModel.notifyChanged()
        }
      }
    }
  }


}
