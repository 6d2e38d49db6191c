/*
 * Opens the picture-selection screen for this home feature when its item is tapped, using a
 * per-view debounce. ViewUtils stores the last accepted tap time on the view, so that time is
 * shared with any listener reading the same view. Taps within 300 ms are ignored unless the view
 * is Checkable.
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

public final class GenderClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // The tap is recorded first, so a second tap arriving within 300 ms is filtered out
            // before another screen can be requested.
            ViewUtils.setLastClickTime(this.view, now);
            List descriptions = CollectionsKt.listOf(new String[]{"AI智能识别人脸特征，一键切换性别", "请上传清晰人脸开始制作"});
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_male_source), Integer.valueOf(R.drawable.ic_female_compare)});
            // Packs the fixed strings and ints, the two description lines and the male-source and
            // female-compare drawables into a SelectUiState. It is started from the fragment's
            // activity.
            SelectPicActivity.SelectPicNavigator.start(owner.getActivity(), new SelectUiState("异性的你", 1, 7, "看看异性的你长什么样", descriptions, images));
        }
    }

    public GenderClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
