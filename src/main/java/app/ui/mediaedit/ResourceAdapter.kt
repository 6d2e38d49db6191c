/*
 * Drives a RecyclerView of image-editing material thumbnails held in a lazily created mutable
 * list. A full bind shows the check mark from isChecked, loads the thumbnail through Glide with a
 * cross-fade, and sends clicks on the content layout to the listener. A bind with payloads only
 * toggles the check mark.
 */
package app.ui.mediaedit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ItemImageEditResourceNormalBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.mediaedit.ImageDealBean
import app.mediaedit.contentLayout
import app.util2.AppUtilsKt.Companion.findDescendantById
import app.util2.AppUtilsKt.Companion.getAppContext
import app.image.setRatioSafeClickListener
import app.image.setVisible
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.xagz.camera.baibian.R
import java.lang.NullPointerException

//图片编辑素材列表适配器
class ResourceAdapter : RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>() {

    /**
     * The list is public and mutable, and no method here adds to it. Callers edit it directly and
     * must notify the adapter themselves.
     */
    val items: MutableList<ImageDealBean> by lazy(ResourceListFactory.instance())

    var listener: OnItemClickListener? = null

    inner class ResourceViewHolder(
        val binding: ItemImageEditResourceNormalBinding
    ) : RecyclerView.ViewHolder(binding.contentLayout)

    private class ResourceListFactory private constructor() : () -> MutableList<ImageDealBean> {

        override fun invoke(): MutableList<ImageDealBean> = mutableListOf()

        companion object {
            fun instance(): ResourceListFactory = ResourceListFactory()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ImageDealBean, position: Int)
    }

    override fun onBindViewHolder(
        holder: ResourceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, because the base method calls the two-argument
        // onBindViewHolder below. Otherwise each payload must be an ImageDealBean, and only its
        // isChecked is applied, so the thumbnail is not reloaded. For example,
        // notifyItemChanged(3, items[3]) just updates row 3's check mark.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                //执行单独刷新
                val isChecked = (it as ImageDealBean).isChecked
                holder.binding.ivIsChecked.setVisible(isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_edit_resource_normal, parent, false)
        val ivImageBg =
            findDescendantById(R.id.iv_image_bg, view) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_image_bg))
        val ivIsChecked =
            findDescendantById(R.id.iv_is_checked, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_is_checked))
        // The root is cast to ConstraintLayout, and both image views are required, or creation
        // throws.
        return ResourceViewHolder(ItemImageEditResourceNormalBinding(view as ConstraintLayout, ivImageBg, ivIsChecked))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        val item = items[position]
        //显示选中图片
        val ivIsChecked = holder.binding.ivIsChecked
        ivIsChecked.setVisible(item.isChecked)
        val ivImageBg = holder.binding.ivImageBg
        Glide.with(getAppContext()).load(item.thumbnail).transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions()).into(ivImageBg)
        val contentLayout = holder.binding.contentLayout
        // The item and position are fixed at bind time. The listener is looked up on each click,
        // and clicks do nothing while it is null.
        contentLayout.setRatioSafeClickListener {
            listener?.onItemClick(item, position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
