/*
 * Lists ParseContext choices in a RecyclerView with one selected item, marked by a card stroke. A
 * click on an unselected row clears the current selection and remembers its index in
 * selectedIndex. It then selects the clicked row and reports it through onItemSelected. Redraws
 * caused by a selection go through the select_item payload. Because selectedIndex keeps the
 * earlier choice, SelectionStateHandler can put the highlight back.
 */
package app.photo.process

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ItemProcessPhotoBinding
import app.image.UiUtils
import app.image.getLastClickTime
import app.image.setLastClickTime
import app.image.setVisible
import app.photo.ParseContext
import com.xagz.camera.baibian.R

class PhotoTransformAdapter : RecyclerView.Adapter<PhotoTransformAdapter.ViewHolder>() {

    val dataList = arrayListOf<ParseContext>()
    /**
     * Index that was selected before the latest click, or -1 if none was.
     */
    var selectedIndex = -1

    var onItemSelected: ((ParseContext) -> Unit)? = null

    /**
     * Returns the first item whose selected flag is set, or -1 when none is.
     */
    fun findSelectedIndex(): Int =
        dataList.withIndex().firstOrNull { it.value.selected }?.index ?: -1

    fun setItemSelected(position: Int, selected: Boolean) {
        // Lets callers pass -1 straight from findSelectedIndex without effect.
        if (position < 0) return
        dataList[position].selected = selected
        notifyItemChanged(position, "select_item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProcessPhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item      = dataList[position]
        val binding   = holder.binding

        binding.cardView.strokeWidth = if (item.selected) UiUtils.getDimensionPixelOffset2(R.dimen.dp_2) else 0
        binding.ivProcessImg.setImageDrawable(item.icon)
        binding.tvProcessName.text = item.name
        binding.loadingView.setVisible(false)

        val root = binding.root
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                // Ignore repeated clicks within 300 ms
                if (now - root.getLastClickTime() > 300 || root is Checkable) {
                    root.setLastClickTime(now)
                    val item = dataList[position]
                    // Clicking the row that is already selected does nothing, so onItemSelected is
                    // not called again for it.
                    if (!item.selected) {
                        selectedIndex = findSelectedIndex()
                        setItemSelected(selectedIndex, false)
                        item.selected = true
                        notifyItemChanged(position, "select_item")
                        onItemSelected?.invoke(item)
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is looked at, compared by its string form.
        if (payloads.isNotEmpty() && TextUtils.equals(payloads[0].toString(), "select_item")) {
            val item = dataList[position]
            holder.binding.cardView.strokeWidth =
                if (item.selected) UiUtils.getDimensionPixelOffset2(R.dimen.dp_2) else 0
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val binding: ItemProcessPhotoBinding) : RecyclerView.ViewHolder(binding.root)
}
