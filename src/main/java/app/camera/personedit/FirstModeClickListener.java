/*
 * Puts the drawing view into mode 10 when the stored text view is clicked, then asks the activity
 * to refresh its controls.
 */
package app.camera.personedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity;

import app.image.ViewUtils;

/**
 * 涂抹
 */
public final class FirstModeClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View view) {
        long click = System.currentTimeMillis();

        // Time is keyed on the stored view, not the clicked argument, and a dropped click does not
        // update it, so rapid taps get through only when more than 300 ms apart.
        if (click - ViewUtils.getLastClickTime(this.view) <= (long) 300 && !(this.view instanceof Checkable)) {
            return;
        }

        ViewUtils.setLastClickTime(this.view, click);

        {
            PersonPartitionEditActivity activity = this.activity;
            {
                // 涂抹
                activity.getBinding().drawView.setMode(10);
                activity.refreshControls();
            }
        }
	}
	public final View view;

	public final PersonPartitionEditActivity activity;

	public FirstModeClickListener(TextView view, PersonPartitionEditActivity activity) {
		super();
		this.view = (View) view;
		this.activity = activity;
	}
}
