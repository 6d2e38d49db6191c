package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableLayoutBinding implements ViewBinding {

    /**
     * Variant tag. Both switches below return contentLayout for every value, so it never changes
     * the root.
     */
    public final int _variantID;

    public final ConstraintLayout contentLayout;

    public final View firstView;

    public final View secondView;

    public View getRoot() {
       switch (_variantID) {
          case 0:
            return getContentLayout();
          default:
             return getContentLayout();
       }
    }

    /**
     * Views come first and the variant tag last. firstView and secondView are only stored.
     */
    public SwitchableLayoutBinding(ConstraintLayout contentLayout, View firstView, View secondView,
        int variant) {
        this._variantID = variant;
        this.contentLayout = contentLayout;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public final ConstraintLayout getContentLayout() {
      switch (_variantID) {
         case 0:
            return contentLayout;
         default:
            return contentLayout;
      }
    }
}
