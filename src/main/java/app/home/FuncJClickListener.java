/*
 * Opens picture selection for the photo-cartoon feature when its home tile is tapped. Taps are
 * throttled per view through the last-click time that ViewUtils keeps for it. Each accepted tap
 * builds a fresh SelectUiState from fixed texts and two drawables, then passes it with the
 * fragment's activity to SelectPicNavigator.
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
 * Throttled click of the photo-cartoon tile: picture selection for transform type 1, as banner type 1.
 */
public final class FuncJClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // Only accepted taps record a time, so the window counts from the last accepted tap:
            // taps at 0, 200 and 350 ms give accept, reject (200 is not over 300), accept.
            ViewUtils.setLastClickTime(this.view, now);
            List descriptions = CollectionsKt.listOf(new String[]{"AI生成与您神态相仿的漫画风格", "支持卡通、铅笔等9种不同风格", "仅支持人物照生成该效果"});
            // The source and comparison images, in that order.
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_cartoon_source), Integer.valueOf(R.drawable.ic_cartoon_compare)});
            SelectPicActivity.SelectPicNavigator.start(owner.getActivity(), new SelectUiState("照片变卡通", 1, 1, "一键生成漫画中的你", descriptions, images));
        }
    }

    /**
     * view is both the throttled tile and the key for its click time; owner only supplies the
     * activity to start from.
     */
    public FuncJClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
