/*
 * Pairs two shaped image views with no container around them. getRoot reports the first image, so
 * any caller that attaches or measures the root works with that image and not the second.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarPairBinding implements ViewBinding {

    public final ShapeableImageView imageFirst;

    public final ShapeableImageView imageSecond;

    public AvatarPairBinding(ShapeableImageView imageFirst, ShapeableImageView imageSecond) {
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @Override
    public View getRoot() {
        return imageFirst;
    }
}
