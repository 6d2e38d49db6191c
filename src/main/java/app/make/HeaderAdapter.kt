/*
 * A single-item adapter that shows a header image. Binding loads a dark or light drawable, chosen
 * by isDark, into imageSecond through Glide with a cross-fade. The request uses the application
 * context. A click goes to AspectRatioClickListener, which receives this adapter. onHeaderClick is
 * a nullable callback that this class never invokes itself.
 */
package app.make

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xagz.camera.baibian.R
import app.binding.main.CoverPairBinding
import app.util2.AppUtilsKt.Companion.appContext

class HeaderAdapter(val isDark: Boolean) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    var onHeaderClick: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = HeaderViewHolder(
            CoverPairBinding.bind(
                inflater.inflate(
                    R.layout.item_make_header,
                    parent,
                    false
                )
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        Glide.with(appContext)
            .load(if (isDark) R.drawable.ic_make_item_header_for_black else R.drawable.ic_make_item_header_for_white)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions())
            .into(holder.mBinding.imageSecond)
        // A new listener is attached on every bind.
        holder.itemView.setOnClickListener(AspectRatioClickListener(holder.itemView, this))
    }

    /**
     * There is always exactly one header item.
     */
    override fun getItemCount() = 1

    /**
     * The holder's root view, and so itemView, is imageFirst.
     */
    class HeaderViewHolder (val mBinding: CoverPairBinding) :
        RecyclerView.ViewHolder(mBinding.imageFirst)

}
