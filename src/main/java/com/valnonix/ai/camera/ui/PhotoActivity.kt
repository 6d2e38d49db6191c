/*
 * Shows one image full screen as the target of a shared-element transition. PhotoNavigator.start
 * gives the tapped thumbnail the transition name "share_image" and passes the image URL under the
 * same extra key. When launched from an Activity, it also attaches scene-transition options.
 * onCreate gives the destination view the same name and loads the URL into it with Glide. Tapping
 * the image hands control to PhotoImageClickListener, which goes back.
 */
package com.valnonix.ai.camera.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.StatusBarHelper
import com.google.android.material.imageview.ShapeableImageView
import app.compat.ExecutorProvider
import app.util2.AppUtilsKt.Companion.getAppContext
import app.binding.main.PhotoBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import androidx.core.app.ActivityOptionsCompat

class PhotoActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate when the root layout is set as content.
     */
    private val binding: PhotoBinding by lazy {
        val b = PhotoBinding.inflate(layoutInflater)
        b
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        StatusBarHelper.setUp(this)

        val photoView = binding.photoView
        // Must equal the name set on the source view in PhotoNavigator.start, or the image will
        // not animate between the two screens.
        photoView.transitionName = "share_image"

        // With no URL extra, the view is left without an image.
        intent.getStringExtra("share_image")?.let { url ->
            Glide.with(getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions())
                .into(photoView)
        }

        photoView.setOnClickListener(PhotoImageClickListener(photoView, this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    object PhotoNavigator {

        fun start(context: BaseActivity, sharedElement: ShapeableImageView, imageUrl: String) {
            sharedElement.transitionName = "share_image"
            val intent = Intent(context, PhotoActivity::class.java).apply {
                putExtra("share_image", imageUrl)
                // Task flags are added only for a non-Activity context, which also gets no
                // transition bundle below.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            // Shared-element transition options are only available when started from an Activity
            val bundle = if (context is Activity) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context, sharedElement, "share_image"
                ).toBundle()
            } else {
                null
            }
            ExecutorProvider.Starter.startActivity(context, intent, bundle)
        }
    }
}
