/*
 * Binds activity_make_preview: a HeadBar, a FrameLayout container, a RecyclerView and a
 * RadiusTextView under a ConstraintLayout root. bind looks the four children up from an id array
 * in one loop, then casts each array slot to its field type. The constructor stores the root twice
 * and the toolbar twice, so root and rootLayout refer to one object, as do toolbar and headBar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

/** Views of activity_make_preview (ui/preview/MakePreviewActivity, app/make/UiStateUpdater). */
public final class ActivityMakePreviewBinding implements ViewBinding {

    public final ConstraintLayout root;

    /** The root under the name UiStateUpdater colours. */
    public final ConstraintLayout rootLayout;

    public final HeadBar toolbar;

    /** The toolbar under the name UiStateUpdater titles. */
    public final HeadBar headBar;

    public final FrameLayout flContainer;

    public final RecyclerView recyclerView;

    public final RadiusTextView tvMake;

    public ActivityMakePreviewBinding(ConstraintLayout root, HeadBar toolbar, FrameLayout flContainer, RecyclerView recyclerView, RadiusTextView tvMake) {
        this.root = root;
        this.rootLayout = root;
        this.toolbar = toolbar;
        this.headBar = toolbar;
        this.flContainer = flContainer;
        this.recyclerView = recyclerView;
        this.tvMake = tvMake;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMakePreviewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_make_preview, null, false));
    }

    /** Binds an inflated activity_make_preview; a missing child throws NullPointerException naming its id. */
    public static ActivityMakePreviewBinding bind(View rootView) {
        // The order of this array fixes each view's index. The constructor call below reads
        // views[0] to views[3] in the same order, so adding or reordering an id must be matched
        // there.
        int[] ids = {R.id.toolbar, R.id.fl_container, R.id.recycler_view, R.id.tv_make};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws at the first id whose lookup returns null, so only that id is named
            // and the remaining ids are not checked.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Storing the views in a View[] drops their types, so these casts are where a child of the
        // wrong class fails, with ClassCastException.
        return new ActivityMakePreviewBinding((ConstraintLayout) rootView, (HeadBar) views[0], (FrameLayout) views[1],
                (RecyclerView) views[2], (RadiusTextView) views[3]);
    }
}
