/*
 * Handles a tap on the in-paint screen's apply button by opening the result screen with the
 * activity's current image path and the entry of its path list at the current index. Taps are
 * throttled using a last-click time that ViewUtils stores per view.
 */
package app.inpaint;

import android.view.View;
import android.widget.Checkable;

import app.image.ViewUtils;

import com.aries.ui.view.radius.RadiusTextView;
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity;
import com.valnonix.ai.camera.ui.result.MakeResultActivity;

public final class ApplyClickListener implements View.OnClickListener {

    public final View view;
    public final PhotoInPaintActivity activity;

    public ApplyClickListener(RadiusTextView view, PhotoInPaintActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            // The time is stored before the result screen is started, so any further tap within
            // 300 ms of this one is dropped.
            ViewUtils.setLastClickTime(this.view, currentTime);
            RadiusTextView textView = (RadiusTextView) this.view;
            // The first argument is read from the activity's observable imagePath value. The
            // second is paths at currentIndex, so currentIndex must be a valid index into paths,
            // or get throws.
            MakeResultActivity.Starter.start(this.activity, (String) activity.imagePath.getValue(),
                    activity.paths.get(activity.currentIndex));
        }
    }
}
