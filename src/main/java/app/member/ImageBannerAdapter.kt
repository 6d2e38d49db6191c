/*
 * Banner adapter that shows each MemberBannerBean as an ImageView. Each holder is built in code
 * without a layout file, and each bind loads the bean's image through Glide with a cross-fade. The
 * view is created once per holder and reused across banner positions, with only the loaded image
 * changing per bind.
 */
package app.member

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(mDatas: List<MemberBannerBean>):
    BannerAdapter<MemberBannerBean,ImageBannerAdapter.ImageHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        // MATCH_PARENT on both axes makes the image fill the banner page, and CENTER_CROP fills it
        // without stretching.
        imageView.layoutParams=ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }
    override fun onBindView(
        holder: ImageHolder,
        data: MemberBannerBean,
        position: Int,
        size: Int
    ) {
        // Binding to the application context ties the request to the app's lifecycle rather than
        // the hosting screen's.
        Glide.with(getAppContext())
            .load(data.image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions())
            .into(holder.imageView)
    }
    inner class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view){
        var imageView: ImageView = view
    }
}
