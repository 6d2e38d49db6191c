/*
 * Opens the picture-selection screen for this home feature on a debounced tap. The last-tap time
 * is kept on the view itself through ViewUtils, so it is shared with any other listener on that
 * view. A tap goes through only after more than 300 ms, or at any time if the view is Checkable.
 */
package app.home;

import android.view.View;
import android.widget.Checkable;

import com.valnonix.ai.camera.ui.SelectPicActivity;
import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView;
import com.xagz.camera.baibian.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.image.ViewUtils;
import app.selectpic.ui.SelectUiState;

public final class ColoringClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // Stamping comes before navigation, so a repeat tap inside the 300 ms window is
            // dropped rather than starting a second screen.
            ViewUtils.setLastClickTime(this.view, now);
            List descriptions = CollectionsKt.listOf(new String[]{"导入黑白照片，智能判断适合颜色和范围", "基于大量真实案例，准确还原照片颜色"});
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_photo_coloring_source), Integer.valueOf(R.drawable.ic_photo_coloring_compare)});
            // The two description lines and the source and compare drawables are wrapped, with the
            // fixed strings and ints, into one SelectUiState. That state is given to the navigator
            // along with the owning fragment's activity.
            SelectPicActivity.SelectPicNavigator.start(owner.getActivity(), new SelectUiState("黑白照片上色", 1, 3, "黑白照片变彩色", descriptions, images));
        }
    }

    public ColoringClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
