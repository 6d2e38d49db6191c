/*
 * Gives the fragment_video layout's FrameLayout root and its player view to callers as final
 * fields, so neither has to be looked up again. inflate builds the layout, attaches it if asked,
 * finds the player by id and passes both views to the constructor.
 */
package com.xagz.camera.baibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.common.widget.ExoPlayerView;
import com.xagz.camera.baibian.R;

/**
 * Binding of fragment_video: a FrameLayout holding the player view.
 */
public final class FragmentVideoBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final ExoPlayerView videoView;

    public FragmentVideoBinding(FrameLayout rootLayout, ExoPlayerView videoView) {
        this.rootLayout = rootLayout;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater's attach argument stays false so the return value is the layout's own
        // FrameLayout and not parent. Attaching, when requested, is done by addView, which needs a
        // non-null parent.
        View rootView = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id = R.id.video_view;
        ExoPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
        // A null here means the layout has no video_view. The exception message carries the full
        // resource name so the missing id can be found.
        if (videoView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentVideoBinding((FrameLayout) rootView, videoView);
    }
}
