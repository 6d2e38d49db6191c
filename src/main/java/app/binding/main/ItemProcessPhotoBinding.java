/*
 * Binds a process-photo cell: a MaterialCardView, an image, a QMUILoadingView and a name text
 * under a ConstraintLayout root. inflate leads to bind, which checks each child straight after its
 * lookup and throws a NullPointerException naming the id at once, without a labeled block. A
 * returned binding therefore holds four non-null children.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.QMUILoadingView;
import com.google.android.material.card.MaterialCardView;
import com.xagz.camera.baibian.R;

public final class ItemProcessPhotoBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialCardView cardView;

    public final ImageView ivProcessImg;

    public final QMUILoadingView loadingView;

    public final TextView tvProcessName;

    public ItemProcessPhotoBinding(ConstraintLayout rootView, MaterialCardView cardView, ImageView ivProcessImg, QMUILoadingView loadingView, TextView tvProcessName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivProcessImg = ivProcessImg;
        this.loadingView = loadingView;
        this.tvProcessName = tvProcessName;
    }

    /**
     * The field is typed ConstraintLayout, but getRoot exposes it only as View, so callers needing
     * the layout type must use rootView directly.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemProcessPhotoBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static ItemProcessPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_process_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemProcessPhotoBinding bind(View rootView) {
        // The children are checked in order: card, image, loading view, name. The first null stops
        // the method, and later lookups never run.
        int id;
        id = R.id.card_view;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            // Throws right away with the readable resource name. If card_view is absent, the
            // message names card_view and nothing further is looked up.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.iv_process_img;
        ImageView ivProcessImg = ViewBindings.findChildViewById(rootView, id);
        if (ivProcessImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loading_view;
        QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_process_name;
        TextView tvProcessName = ViewBindings.findChildViewById(rootView, id);
        if (tvProcessName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only with all four children found. The root must be a ConstraintLayout or the
        // cast throws ClassCastException.
        return new ItemProcessPhotoBinding((ConstraintLayout) rootView, cardView, ivProcessImg, loadingView, tvProcessName);
    }
}
