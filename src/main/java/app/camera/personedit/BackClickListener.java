/*
 * Finishes the edit activity when the stored back view is clicked, dropping any repeat click that
 * comes within 300 ms of the last accepted one.
 */
package app.camera.personedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity;

import app.image.ViewUtils;

/**
 * 点击返回
 */
public final class BackClickListener implements android.view.View.OnClickListener {

    public final View view;
    public final PersonPartitionEditActivity activity;
    public BackClickListener(ImageView view, PersonPartitionEditActivity activity) {
        super();

        this.view = view;
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
        long click = System.currentTimeMillis();

        // A dropped click leaves the stored time unchanged, so clicks at 1000, 1250 and 1320 ms
        // accept the first and third; Checkable views are never debounced.
        if (click - ViewUtils.getLastClickTime(this.view) <= (long) 300 && !(this.view instanceof Checkable)) {
            return;
        }

        ViewUtils.setLastClickTime(this.view, click);

        this.activity.finish();
	}
}
