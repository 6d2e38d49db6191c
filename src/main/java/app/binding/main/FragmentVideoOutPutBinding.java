/*
 * Binds the video-export dialog layout: a close icon, a progress label and bar, a tips label and
 * two text buttons. inflate creates the tree, and bind resolves each child in a fixed order,
 * stopping at the first absent one and naming it in a NullPointerException. Because of this, a
 * binding that is returned has all six child fields non-null.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

/** Views of fragment_video_out_put (app/avatar/result/VideoOutDialogFragment, VideoExportTask). */
public final class FragmentVideoOutPutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView ivClose;

    public final TextView tvVideoOutMaking;

    public final ProgressBar progressBar;

    public final TextView tvVideoOutTips;

    public final TextView btnVideoOutAgain;

    public final TextView btnVideoOutToHome;

    public FragmentVideoOutPutBinding(ConstraintLayout root, ImageView ivClose, TextView tvVideoOutMaking, ProgressBar progressBar,
            TextView tvVideoOutTips, TextView btnVideoOutAgain, TextView btnVideoOutToHome) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvVideoOutMaking = tvVideoOutMaking;
        this.progressBar = progressBar;
        this.tvVideoOutTips = tvVideoOutTips;
        this.btnVideoOutAgain = btnVideoOutAgain;
        this.btnVideoOutToHome = btnVideoOutToHome;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentVideoOutPutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout parameters at this step. Attaching happens through
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_out_put, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_video_out_put; a missing child throws NullPointerException naming its id. */
    public static FragmentVideoOutPutBinding bind(View rootView) {
        // id is set before every lookup, so after a break it still holds exactly the child that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and landing on the
        // throw below. For example, if progress_bar is absent, the first two lookups succeed, id
        // becomes R.id.progress_bar, the third returns null, and the error names progress_bar.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_video_out_making;
            TextView tvVideoOutMaking = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoOutMaking == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_video_out_tips;
            TextView tvVideoOutTips = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoOutTips == null) {
                break missingId;
            }

            id = R.id.btn_video_out_again;
            TextView btnVideoOutAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoOutAgain == null) {
                break missingId;
            }

            id = R.id.btn_video_out_to_home;
            TextView btnVideoOutToHome = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoOutToHome == null) {
                break missingId;
            }

            // This is reached only when all six lookups succeeded. The root is cast to
            // ConstraintLayout here, so a different root type throws ClassCastException.
            return new FragmentVideoOutPutBinding((ConstraintLayout) rootView, ivClose, tvVideoOutMaking, progressBar, tvVideoOutTips,
                    btnVideoOutAgain, btnVideoOutToHome);
        }
        // getResourceName turns the integer id into its package:type/entry name so the message is
        // readable. It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
