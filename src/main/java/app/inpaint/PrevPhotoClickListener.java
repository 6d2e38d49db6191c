/*
 * Moves the in-paint screen to the previous photo by lowering the activity's currentIndex by one
 * and loading the path at the new index. Taps are throttled through a last-click time stored per
 * view.
 */
package app.inpaint;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity;

public final class PrevPhotoClickListener implements View.OnClickListener {

    public final View view;
    public final PhotoInPaintActivity activity;

    public PrevPhotoClickListener(ImageView view, PhotoInPaintActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            // The click time is recorded first, so a second tap within 300 ms cannot step back
            // twice.
            ViewUtils.setLastClickTime(this.view, currentTime);
            ImageView imageView = (ImageView) this.view;
            PhotoInPaintActivity activity = this.activity;
            int index = activity.currentIndex - 1;
            // currentIndex is written back before loadImage, so the activity already holds the new
            // position while loading. currentIndex must be at least 1 before the tap, or paths.get
            // receives −1 and throws.
            activity.currentIndex = index;
            activity.loadImage(activity.paths.get(index));
        }
    }
}
