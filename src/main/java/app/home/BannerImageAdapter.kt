/*
 * Binds banner entries to rounded, full-size image views for the banner library. onCreateHolder
 * builds each view, and onBindView loads the entry's image through Glide with a cross-fade.
 * onBindView also attaches a BannerItemClickListener that carries the entry, the holder and this
 * adapter.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerData
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.image.UiUtils
import app.ui.widgets.RoundedImageView
import com.bumptech.glide.Glide
import com.xagz.camera.baibian.R
import com.youth.banner.adapter.BannerAdapter
import app.util2.AppUtilsKt.Companion.getAppContext

class BannerImageAdapter(dataList: List<BannerData>, val viewModel: HomeViewModel) :
    BannerAdapter<BannerData, BannerImageAdapter.BannerViewHolder>(dataList) {

    class BannerViewHolder(view: RoundedImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: BannerData,
        position: Int,
        size: Int
    ) {
        Glide.with(getAppContext()).load(data.imageRes).transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions()).into(holder.imageView)
        // A new listener is set on every bind, so a recycled view always acts on the entry it
        // currently shows.
        holder.itemView.setOnClickListener(BannerItemClickListener(data, holder, this))
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = RoundedImageView(parent.context)
        // Both -1 values are MATCH_PARENT, so the image fills the banner page.
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        imageView.cornerRadius = UiUtils.getDimension(R.dimen.dp_20)
        return BannerViewHolder(imageView)
    }
}
