/*
 * Binds an image editor screen: a toolbar, a DrawZoomImageView drawing surface, previous and next
 * icons, a width SeekBar and a save button. bind walks a table of six ids, throws for the first
 * missing one, and casts each found view to its field type by position.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.camera.ui.view.DrawZoomImageView;
import com.xagz.camera.baibian.R;

/** Views of photo_inpaint. The paint view is also reached as paintView / drawView, the width bar as seekBar. */
public final class PhotoInpaintBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final DrawZoomImageView drawZoomImageView;

    public final DrawZoomImageView paintView;

    public final DrawZoomImageView drawView;

    public final ImageView ivPre;

    public final ImageView ivNext;

    public final SeekBar paintWidthProgress;

    public final SeekBar seekBar;

    public final RadiusTextView tvSaveCurrent;

    /**
     * Takes one surface and one SeekBar and fills the alias fields from them, so work done through
     * any of the names acts on the same view object.
     */
    public PhotoInpaintBinding(ConstraintLayout root, HeadBar toolbar, DrawZoomImageView drawZoomImageView, ImageView ivPre,
                               ImageView ivNext, SeekBar paintWidthProgress, RadiusTextView tvSaveCurrent) {
        this.root = root;
        this.toolbar = toolbar;
        this.drawZoomImageView = drawZoomImageView;
        this.paintView = drawZoomImageView;
        this.drawView = drawZoomImageView;
        this.ivPre = ivPre;
        this.ivNext = ivNext;
        this.paintWidthProgress = paintWidthProgress;
        this.seekBar = paintWidthProgress;
        this.tvSaveCurrent = tvSaveCurrent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhotoInpaintBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so the root's layout_* XML attributes are not
        // turned into LayoutParams. The caller adds the view where it belongs.
        return bind(inflater.inflate(R.layout.photo_inpaint, null, false));
    }

    public static PhotoInpaintBinding bind(View rootView) {
        // The order of ids must match the indexes in the constructor call below: views[1] is the
        // draw surface and views[4] the SeekBar.
        int[] ids = {R.id.toolbar, R.id.draw_zoom_image_view, R.id.iv_pre, R.id.iv_next, R.id.paint_width_progress, R.id.tv_save_current};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id in array order. If iv_pre and iv_next are both
                // absent, only iv_pre is reported.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast relies on the id order above. A view of another class at that id throws
        // ClassCastException.
        return new PhotoInpaintBinding((ConstraintLayout) rootView, (HeadBar) views[0], (DrawZoomImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], (SeekBar) views[4], (RadiusTextView) views[5]);
    }
}
