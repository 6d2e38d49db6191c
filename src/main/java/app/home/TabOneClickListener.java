/*
 * On a debounced tap of a home item, asks the fragment's view model to switch tabs. It does this
 * by posting a pair to the view model's tabSelection LiveData. The 300 ms debounce uses the
 * last-tap time stored on the view through ViewUtils.
 */
package app.home;

import android.view.View;
import android.widget.Checkable;

import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView;

import kotlin.Pair;

import app.image.ViewUtils;

public final class TabOneClickListener implements View.OnClickListener {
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
            // postValue delivers on the main thread after this method returns. If several values
            // are posted before delivery, only the last one reaches observers.
            viewModel.tabSelection.postValue(new Pair<>(1, 0));
        }
    }

    public TabOneClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
