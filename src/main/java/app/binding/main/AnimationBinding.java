/*
 * Holds the root and the single animation view of a layout whose top is a ConstraintLayout
 * containing a Lottie view. getRoot returns that ConstraintLayout, and callers reach the animation
 * through its public field.
 */
package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final LottieAnimationView animationView;

    public AnimationBinding(ConstraintLayout rootLayout, LottieAnimationView animationView) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
