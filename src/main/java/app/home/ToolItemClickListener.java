/*
 * Posts a tab-selection pair to the owning fragment's view model on a debounced tap. The 300 ms
 * window uses the last-tap time that ViewUtils keeps on the view.
 */
package app.home;

import android.view.View;
import android.widget.Checkable;

import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView;

import kotlin.Pair;

import app.image.ViewUtils;

public final class ToolItemClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            ViewUtils.setLastClickTime(this.view, now);
            HomeViewModel viewModel = this.owner.getViewModel();
            // The first value, 2, matches the pair TabTwoClickListener posts; only the second
            // value differs. postValue delivers the pair later on the main thread.
            viewModel.tabSelection.postValue(new Pair<>(2, 2));
        }
    }

    public ToolItemClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
