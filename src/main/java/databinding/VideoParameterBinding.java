/*
 * Holds the views of the video parameter popup. inflate builds the layout under an optional parent
 * and passes its root to bind. bind casts that root to LinearLayout and looks up the two text
 * buttons and the two range sliders by id. The popup's listeners then read and write these fields;
 * for example, the resolution slider's listener sets btnResolution's text to the chosen size.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of layout_video_parameter. */
public final class VideoParameterBinding implements ViewBinding {

    public final android.widget.LinearLayout rootView;

    public final android.widget.TextView btnResolution;

    public final com.jaygoo.widget.RangeSeekBar seekBarResolution;

    public final com.jaygoo.widget.RangeSeekBar seekBarFrameRate;

    public final android.widget.TextView btnOutVideo;

    public VideoParameterBinding(android.widget.LinearLayout rootView, android.widget.TextView btnResolution, com.jaygoo.widget.RangeSeekBar seekBarResolution, com.jaygoo.widget.RangeSeekBar seekBarFrameRate, android.widget.TextView btnOutVideo) {
        this.rootView = rootView;
        this.btnResolution = btnResolution;
        this.seekBarResolution = seekBarResolution;
        this.seekBarFrameRate = seekBarFrameRate;
        this.btnOutVideo = btnOutVideo;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VideoParameterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards, so parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_video_parameter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoParameterBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws. findChildViewById returns null for
        // an id it cannot find, which leaves that field null.
        return new VideoParameterBinding((android.widget.LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.btn_resolution),
                ViewBindings.findChildViewById(rootView, R.id.seek_bar_resolution),
                ViewBindings.findChildViewById(rootView, R.id.seek_bar_frame_rate),
                ViewBindings.findChildViewById(rootView, R.id.btn_out_video));
    }
}
