/*
 * Builds and fills the list items that each show one mannequin picture. createViewBinding inflates
 * the item layout and wraps its root and image view, throwing if the image view is missing.
 * bindItem picks either the picture address or the GIF address from the bean and loads it into the
 * image through Glide with a cross-fade.
 */
package app.ui.mediaedit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.base2.BindingAdapter
import app.binding.main.FrameImageOnlyBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.mediaedit.MannequinBean
import app.mediaedit.ivImageBg
import androidx.viewbinding.ViewBinding
import app.util2.AppUtilsKt.Companion.findDescendantById
import app.util2.AppUtilsKt.Companion.getAppContext
import com.bumptech.glide.Glide
import com.xagz.camera.baibian.R
import java.lang.NullPointerException

/**
 * 人形舞动页面-舞动人形列表adapter
 */
internal class MannequinAdapter : BindingAdapter<ViewBinding, MannequinBean>() {

    override fun createViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = layoutInflater.inflate(R.layout.item_add_mannequin, parent, false)
        val imageView = findDescendantById(R.id.iv_image_bg, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_image_bg))
        // The root must be a FrameLayout, or the cast throws.
        return FrameImageOnlyBinding(view as FrameLayout, imageView)
    }

    override fun bindItem(binding: ViewBinding, item: MannequinBean, position: Int) {
        binding as FrameImageOnlyBinding
        item as MannequinBean
        val imageView = binding.ivImageBg
        //图片情况下显示图片地址，gif动图情况下显示动图地址
        val uri = if (item.pictureType == 0) item.pictureUrl else item.gifUrl
        Glide.with(getAppContext()).load(uri).transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions()).into(imageView)
    }
}
