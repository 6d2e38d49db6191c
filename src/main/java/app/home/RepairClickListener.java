/*
 * Opens the picture-selection screen for this home feature on a debounced tap. The last accepted
 * tap time is stored on the view via ViewUtils, so it is shared with other listeners on that view.
 * Taps closer than 300 ms apart are ignored unless the view is Checkable.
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

public final class RepairClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // The stamp precedes navigation, so a fast second tap is dropped instead of opening
            // the screen again.
            ViewUtils.setLastClickTime(this.view, now);
            // Reading the activity into a local gives the same result as reading it inline in the
            // start call.
            androidx.fragment.app.FragmentActivity activity = owner.getActivity();
            List descriptions = CollectionsKt.listOf(new String[]{"修复照片破损模糊，大幅提升清晰度", "基于大量真实案例，准确还原照片颜色"});
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_photo_repair_source), Integer.valueOf(R.drawable.ic_photo_repair_compare)});
            // The two description lines and the source and compare drawables, plus fixed strings
            // and ints, form the SelectUiState handed to the navigator.
            SelectPicActivity.SelectPicNavigator.start(activity, new SelectUiState("照片修复", 1, 4, "模糊照片一键变高清", descriptions, images));
        }
    }

    public RepairClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
