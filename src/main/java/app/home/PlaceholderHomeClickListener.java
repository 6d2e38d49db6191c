/*
 * Tap handler that does nothing beyond the 300 ms per-view debounce: it records when the tap was
 * accepted.
 */
package app.home;

import android.view.View;
import android.widget.Checkable;

import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView;

import app.image.ViewUtils;

public final class PlaceholderHomeClickListener implements View.OnClickListener {
    public final View view;

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // The recorded time is shared through ViewUtils, so it also delays other listeners on
            // the same view.
            ViewUtils.setLastClickTime(this.view, now);
        }
    }

    public PlaceholderHomeClickListener(HomeFuncItemView view) {
        this.view = view;
    }
}
