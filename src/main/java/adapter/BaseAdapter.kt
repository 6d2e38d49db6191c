package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Single-layout list adapter of the XPopup list popups (XPopup's EasyAdapter): rows of [layoutId] filled by [convert]. */
abstract class BaseAdapter<T>(private val layoutId: Int, private val data: List<T>) : RecyclerView.Adapter<BaseViewHolder>() {
    abstract fun convert(holder: BaseViewHolder, t: T, position: Int)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, data[position], position)
}
