package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnonix.ai.camera.ui.view.DrawZoomImageView;
import com.xagz.camera.baibian.R;
import com.xw.repo.BubbleSeekBar;

/** Views of activity_person_partition_edit (ui/personedit/PersonPartitionEditActivity, app/camera/personedit). */
public final class ActivityPersonPartitionEditBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final DrawZoomImageView drawZoomImageView;

    /** The draw view under the name the Java listeners use. */
    public final DrawZoomImageView drawView;

    public final BubbleSeekBar bubbleSeekBar;

    public final BubbleSeekBar bubbleSeekBar2;

    public final TextView tvComparison;

    public final ImageView comparisonView;

    public final TextView tipComparison;

    public final ImageView ivRevoke;

    public final ImageView ivRecovery;

    public final TextView llDraw;

    public final TextView llErase;

    public final ImageView ivClose;

    public final ImageView llVideo;

    public final ConstraintLayout clSaveCurrent;

    public final ImageView ivOk;

    private ActivityPersonPartitionEditBinding(ConstraintLayout root, View[] v) {
        this.root = root;
        this.drawZoomImageView = (DrawZoomImageView) v[0];
        this.drawView = drawZoomImageView;
        this.bubbleSeekBar = (BubbleSeekBar) v[1];
        this.bubbleSeekBar2 = (BubbleSeekBar) v[2];
        this.tvComparison = (TextView) v[3];
        this.comparisonView = (ImageView) v[4];
        this.tipComparison = (TextView) v[5];
        this.ivRevoke = (ImageView) v[6];
        this.ivRecovery = (ImageView) v[7];
        this.llDraw = (TextView) v[8];
        this.llErase = (TextView) v[9];
        this.ivClose = (ImageView) v[10];
        this.llVideo = (ImageView) v[11];
        this.clSaveCurrent = (ConstraintLayout) v[12];
        this.ivOk = (ImageView) v[13];
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityPersonPartitionEditBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_person_partition_edit, null, false));
    }

    /** Binds an inflated activity_person_partition_edit; a missing child throws NullPointerException naming its id. */
    public static ActivityPersonPartitionEditBinding bind(View rootView) {
        int[] ids = {R.id.draw_zoom_image_view, R.id.bubble_seek_bar, R.id.bubble_seek_bar2, R.id.tv_comparison,
                R.id.comparison_view, R.id.tip_comparison, R.id.iv_revoke, R.id.iv_recovery, R.id.ll_draw, R.id.ll_erase,
                R.id.iv_close, R.id.ll_video, R.id.cl_save_current, R.id.iv_ok};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityPersonPartitionEditBinding((ConstraintLayout) rootView, views);
    }
}
