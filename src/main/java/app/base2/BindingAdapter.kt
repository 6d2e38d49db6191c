/*
 * RecyclerView adapter over an in-memory list whose holders wrap a ViewBinding from
 * createViewBinding and whose items are drawn by bindItem. Each bind installs fresh click and
 * long-click listeners that carry the bind-time position to the shared listener field.
 * replaceItems and addItems change the list and then redraw all of it.
 */
package app.base2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter<VB : ViewBinding, T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context? = null
    val items: MutableList<T> by lazy { mutableListOf() }
    var listener: ItemClickListener2? = null


    final override fun getItemCount() = items.size

    /**
     * The unchecked cast holds because every holder comes from onCreateViewHolder; a position past
     * the end of the list binds nothing.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder<VB>
        if (position < items.size) {
            val item = items[position]
            viewHolder.binding.root.setOnClickListener(ItemClickListener(this, position))
            viewHolder.binding.root.setOnLongClickListener(ItemLongClickListener(this, position))
            bindItem(viewHolder.binding, item, position)
        }
    }

    abstract fun bindItem(binding: VB, item: T, position: Int)

    fun setOnItemClickListener(listener: ItemClickListener2) {
        this.listener = listener
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // onCreateViewHolder inflates with this context, so the adapter must be attached before
        // holders are created, which RecyclerView does.
        mContext = recyclerView.context
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val i = LayoutInflater.from(mContext)
        val vb = createViewBinding(i, parent)
        return BindingViewHolder(vb)
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        val viewHolder = holder as BindingViewHolder<VB>
        if (payloads.isEmpty()) {
            // With no payloads, the default implementation forwards to the two-argument
            // onBindViewHolder.
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            viewHolder.binding
            items[position]
        }
    }

    abstract fun createViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): VB

    class BindingViewHolder<VB : ViewBinding>(viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root) {
        var binding: VB = viewBinding
    }

    fun replaceItems(it: List<T>) {
        // Clearing then adding means an empty argument leaves an empty list; addItems then issues
        // a single notifyDataSetChanged.
        items.clear()
        addItems(it)
    }

    fun addItems(it: List<T>) {
        items.addAll(it)
        notifyDataSetChanged()
    }
}
