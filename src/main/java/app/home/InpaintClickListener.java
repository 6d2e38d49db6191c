/*
 * Opens the picture-selection screen for this home feature after a debounced tap. The last-tap
 * time lives on the view through ViewUtils and is shared with any listener using the same view. A
 * tap is accepted only when more than 300 ms have passed since the last accepted one, or when the
 * view is Checkable.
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

public final class InpaintClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view1) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            // Recording the time before starting means a double tap within 300 ms yields only one
            // navigation request.
            ViewUtils.setLastClickTime(this.view, now);
            List descriptions = CollectionsKt.listOf(new String[]{"涂抹消除照片中的水印、路人、瑕疵和杂物", "AI智能识别涂抹区域，精准绘制弥补空缺"});
            List images = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_photo_in_paint_source), Integer.valueOf(R.drawable.ic_photo_in_paint_compare)});
            // The descriptions and the source and compare drawables travel inside one
            // SelectUiState, along with fixed strings and ints. The navigator receives that state
            // together with the fragment's activity.
            SelectPicActivity.SelectPicNavigator.start(owner.getActivity(), new SelectUiState("超级消除笔", 1, 12, "AI超级消除笔", descriptions, images));
        }
    }

    public InpaintClickListener(HomeFuncItemView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
