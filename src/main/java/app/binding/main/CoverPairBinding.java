/*
 * Holds two shaped image references and can build them from one inflated view. Because bind passes
 * that same view for both, imageFirst, imageSecond and getRoot all resolve to a single object.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class CoverPairBinding implements ViewBinding {

    public final ShapeableImageView imageFirst;

    public final ShapeableImageView imageSecond;

    public CoverPairBinding(ShapeableImageView imageFirst, ShapeableImageView imageSecond) {
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @Override
    public View getRoot() {
        return imageFirst;
    }

    /** Binds item_make_header, whose root is the one image: it stands for both images. */
    public static CoverPairBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a ShapeableImageView. No child
        // lookup happens, so this bind cannot fail over an absent id.
        return new CoverPairBinding((ShapeableImageView) rootView, (ShapeableImageView) rootView);
    }
}
