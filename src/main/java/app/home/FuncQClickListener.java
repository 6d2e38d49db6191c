/*
 * Opens picture selection for the young-of-you feature when its home tile is tapped, throttled per
 * view by the last-click time ViewUtils stores. On an accepted tap it builds a SelectUiState from
 * two fixed description lines and two drawables, then starts SelectPicActivity from the owning
 * fragment's activity.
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

/**
 * Throttled click of the young-of-you tile: picture selection for transform type 5.
 */
public final class FuncQClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // The time is stored only when a tap passes, so rejected taps do not extend the
            // window: taps at 0, 250 and 320 ms give accept, reject, accept.
            ViewUtils.setLastClickTime(this.view, now);
            List descriptions = CollectionsKt.listOf(new String[]{"基于大量案例分析，还原年轻时的样貌", "请上传清晰人脸开始制作"});
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_young_old_source), Integer.valueOf(R.drawable.ic_young_compare)});
            // Transform type 5 is the third argument.
            SelectPicActivity.SelectPicNavigator.start(owner.getActivity(), new SelectUiState("年轻的你", 1, 5, "一键生成的你年轻照", descriptions, images));
        }
    }

    /**
     * The tile view keys the stored click time, and the fragment gives the activity.
     */
    public FuncQClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
