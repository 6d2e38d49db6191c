/*
 * Holds the toolbar, the content container and the save and share areas of the activity_result
 * layout. Both inflate overloads pass through bind, which finds the four required children in
 * order and builds the binding only when all of them exist.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

/** Views of activity_result (ui/result/MakeResultActivity). */
public final class ActivityResultBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final FrameLayout flContainer;

    public final ConstraintLayout clSave;

    public final ConstraintLayout clShare;

    public ActivityResultBinding(ConstraintLayout root, HeadBar toolbar, FrameLayout flContainer, ConstraintLayout clSave, ConstraintLayout clShare) {
        this.root = root;
        this.toolbar = toolbar;
        this.flContainer = flContainer;
        this.clSave = clSave;
        this.clShare = clShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and detached, so the attach branch never runs.
        return inflate(inflater, null, false);
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment stays off in the inflate call because it would return parent instead of the
        // layout root that bind needs.
        View root = inflater.inflate(R.layout.activity_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated activity_result; a missing child throws NullPointerException naming its id. */
    public static ActivityResultBinding bind(View rootView) {
        // id is set before each lookup, so the break carries the id of the first missing child;
        // with fl_container absent, the message names it and cl_save and cl_share are not
        // searched.
        int id;
        missingId: {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.cl_save;
            ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
            if (clSave == null) {
                break missingId;
            }

            id = R.id.cl_share;
            ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
            if (clShare == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityResultBinding((ConstraintLayout) rootView, toolbar, flContainer, clSave, clShare);
        }
        // getResourceName gives a name of the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
