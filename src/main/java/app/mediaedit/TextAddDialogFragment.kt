/*
 * Shows a text-entry dialog with its own style: onCreateView inflates and binds the layout, and
 * onViewCreated links the edit field to a preview label and a clear button, then fills the field
 * from initialText. Typing mirrors the text into the preview, and the complete button hands the
 * preview's text to onTextSubmitted if one is set.
 */
package app.mediaedit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.main.TextAddDialogBinding
import app.image.onClick
import app.image.setVisible
import app.image.showKeyboard
import com.bumptech.glide.manager.StatusBarHelper
import com.xagz.camera.baibian.R

/**
 * 文字添加弹窗
 */
class TextAddDialogFragment : DialogFragment() {
  var initialText: String = ""
  lateinit var binding: TextAddDialogBinding


  var onTextSubmitted: ((String) -> Unit)? = null
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    StatusBarHelper.setUp(this, false, true)
    binding.editText.requestFocus()
    // The keyboard opens 200 ms after focus is requested, once the dialog's view is on screen.
    binding.editText.postDelayed({
      binding.editText.showKeyboard()
    }, 200)
    binding.editText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // The delete button shows only while the field holds at least one character.
        binding.delete.setVisible(!p0.isNullOrEmpty())
        binding.showText.text = p0
      }

      override fun afterTextChanged(p0: Editable?) {

      }

    })
    binding.delete.onClick {
      binding.editText.setText("")
    }
    // This runs after the watcher is attached, so the preview and delete button match initialText
    // from the start.
    binding.editText.setText(initialText)
    // Puts the cursor at the end, for example at offset 5 for "hello".
    binding.editText.setSelection(initialText.length)
    binding.complete.onClick {
      // Reads the preview label, which the watcher keeps equal to the field's text.
      onTextSubmitted?.invoke(binding.showText.text.toString())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
  }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.dialog_text_add, container, false)
    binding = TextAddDialogBinding.bind(view)
    return binding.root
  }


}
