/*
 * Binds a progress screen: a toolbar, a FrameLayout container, a ProgressBar with its text, and a
 * SeekBar. inflate builds the layout with no parent and passes it to bind. bind finds five ids in
 * array order, throws for the first missing one and casts the rest by index.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

/** Views of progress (ui/make/MakingActivity, app/making/ProgressUiUpdater). */
public final class ProgressBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final FrameLayout flContainer;

    public final ProgressBar progressBar;

    public final TextView progressText;

    public final SeekBar sbProgress;

    public ProgressBinding(ConstraintLayout root, HeadBar toolbar, FrameLayout flContainer, ProgressBar progressBar, TextView progressText, SeekBar sbProgress) {
        this.root = root;
        this.toolbar = toolbar;
        this.flContainer = flContainer;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.sbProgress = sbProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes yield no LayoutParams until the
        // view is added somewhere.
        return bind(inflater.inflate(R.layout.progress, null, false));
    }

    /** Binds an inflated progress layout; a missing child throws NullPointerException naming its id. */
    public static ProgressBinding bind(View rootView) {
        // Index order here must match the casts below: views[2] is the ProgressBar and views[4]
        // the SeekBar.
        int[] ids = {R.id.toolbar, R.id.fl_container, R.id.progress_bar, R.id.progress_text, R.id.sb_progress};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The loop exits on the first missing id. A layout without both progress_text and
                // sb_progress reports progress_text only.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ProgressBinding((ConstraintLayout) rootView, (HeadBar) views[0], (FrameLayout) views[1],
                (ProgressBar) views[2], (TextView) views[3], (SeekBar) views[4]);
    }
}
