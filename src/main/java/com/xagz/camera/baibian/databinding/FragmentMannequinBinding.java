package com.xagz.camera.baibian.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_mannequin. */
public final class FragmentMannequinBinding implements ViewBinding {

    public final android.widget.FrameLayout rootView;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentMannequinBinding(android.widget.FrameLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMannequinBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mannequin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMannequinBinding bind(View rootView) {
        return new FragmentMannequinBinding((android.widget.FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
