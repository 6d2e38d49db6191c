/*
 * Binds background_media_edit, which pairs image and video radio buttons with one RecyclerView
 * each, plus a no-result block of container, image and text. inflate inflates without attaching,
 * adds the root to the parent only on request, then defers to bind, which performs the id lookups
 * and builds the binding.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of background_media_edit. */
public final class BackgroundMediaEditBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.RadioButton rbImage;

    public final android.widget.RadioButton rbVideo;

    public final androidx.recyclerview.widget.RecyclerView rvAddBgImageData;

    public final androidx.recyclerview.widget.RecyclerView rvAddBgVideoData;

    public final androidx.constraintlayout.widget.ConstraintLayout clResultNoContent;

    public final android.widget.ImageView ivResultNoContent;

    public final android.widget.TextView tvResultNoContent;

    /**
     * The parameters run buttons first, then the two lists, then the no-result views.
     * rbImage/rbVideo and the two RecyclerViews are pairs of the same type, so swapping arguments
     * compiles and crosses them.
     */
    public BackgroundMediaEditBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.RadioButton rbImage, android.widget.RadioButton rbVideo, androidx.recyclerview.widget.RecyclerView rvAddBgImageData, androidx.recyclerview.widget.RecyclerView rvAddBgVideoData, androidx.constraintlayout.widget.ConstraintLayout clResultNoContent, android.widget.ImageView ivResultNoContent, android.widget.TextView tvResultNoContent) {
        this.rootView = rootView;
        this.rbImage = rbImage;
        this.rbVideo = rbVideo;
        this.rvAddBgImageData = rvAddBgImageData;
        this.rvAddBgVideoData = rvAddBgVideoData;
        this.clResultNoContent = clResultNoContent;
        this.ivResultNoContent = ivResultNoContent;
        this.tvResultNoContent = tvResultNoContent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static BackgroundMediaEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // false here means the parent only provides layout params. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.background_media_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundMediaEditBinding bind(View rootView) {
        // Requires a ConstraintLayout root, otherwise ClassCastException. Seven findChildViewById
        // calls fill the fields, and none is null-checked, so an id missing from the layout gives
        // a null field instead of an exception at bind time.
        return new BackgroundMediaEditBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.rb_image),
                ViewBindings.findChildViewById(rootView, R.id.rb_video),
                ViewBindings.findChildViewById(rootView, R.id.rv_add_bg_image_data),
                ViewBindings.findChildViewById(rootView, R.id.rv_add_bg_video_data),
                ViewBindings.findChildViewById(rootView, R.id.cl_result_no_content),
                ViewBindings.findChildViewById(rootView, R.id.iv_result_no_content),
                ViewBindings.findChildViewById(rootView, R.id.tv_result_no_content));
    }
}
