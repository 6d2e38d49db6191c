/*
 * Binds face items in a list: each row loads the item's cropped image with a cross-fade. For items
 * whose sourceType isn't 0, it also looks for the face's segment video files on disk and shows
 * their length as mm:ss, hiding the label when the set is incomplete. Row views are inflated from
 * item_video_add_user and cast back to ItemVideoAddUserBinding when bound.
 */
package app.ui.mediaedit

import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BindingAdapter
import app.binding.main.ItemVideoAddUserBinding
import app.image.geFaceDataPath
import app.image.hide
import app.image.setVisible
import app.image.show
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.mediaedit.FaceImage
import app.mediaedit.FaceServiceHolder
import app.mediaedit.SegmentVideo
import androidx.viewbinding.ViewBinding
import app.util2.AppUtilsKt.Companion.appContext
import com.bumptech.glide.Glide
import com.xagz.camera.baibian.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VideoAddUserDelegate : BindingAdapter<ViewBinding, FaceImage>() {

    val repository by lazy {
        FaceServiceHolder()
    }

    override fun bindItem(mViewBinding: ViewBinding, item: FaceImage, position: Int) {
        mViewBinding as ItemVideoAddUserBinding
        item as FaceImage
        // For sourceType 0 the duration label is hidden and only the picture loads.
        if (item.sourceType == 0) {
            mViewBinding.tvPicType.setVisible(false)
            val dataUrl = item.cropUrl
            val  newBuilder = Glide.with(appContext).load(dataUrl)

            newBuilder.apply(RequestOptions()).transition(DrawableTransitionOptions.withCrossFade())
                .into(mViewBinding.ivImageBg)
        } else {
            Glide.with(appContext).load(item.cropUrl).apply(RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade()).into(mViewBinding.ivImageBg)
            val faceId = item.id
            var segment: SegmentVideo? = null
            // A null id, or a missing folder, transparent video or transparent webp, leaves
            // segment null and the label hidden.
            if (faceId != null) {
                val faceFolder = File(geFaceDataPath(appContext))
                segment = SegmentVideo(faceFolder, faceId)
                if (!segment.videoFolder.exists() || !segment.transparentVideo.exists() || !segment.transparentWebp.exists()) {
                    segment = null
                }
            }
            // Duration metadata is in milliseconds and is cut down to whole seconds, e.g. 12345
            // becomes 12000; missing metadata yields 0.
            val maxSeconds: Long? = segment?.transparentVideo?.let { video ->
                val retriever = MediaMetadataRetriever().apply {
                    setDataSource(video.path)
                }
                // 时长取整到秒
                try {
                    ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
                        ?: 0) / 1000 * 1000).toLong()
                } finally {
                    // finally releases the retriever even when reading or parsing the metadata
                    // throws.
                    retriever.release()
                }
            }
            if (maxSeconds == null) {
                mViewBinding.tvPicType.hide()
            } else {

                mViewBinding.tvPicType.show()
                val format = SimpleDateFormat("mm:ss", Locale.CHINA)
                // UTC stops the local zone offset from shifting the value, so 12000 ms formats as
                // 00:12.
                format.timeZone = TimeZone.getTimeZone("UTC")
                mViewBinding.tvPicType.text = format.format(Date(maxSeconds))
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // With attachToRoot false the row gets the parent's layout params without being added to
        // it.
        return ItemVideoAddUserBinding.bind(inflater.inflate(R.layout.item_video_add_user, parent, false))
    }
}
