/*
 * Maps the seek bar's progress to the drawing view's erase stroke width, showing a center line and
 * circle as a size preview while dragging; lifting the finger hides only the line.
 */
package app.camera.personedit;

import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity;
import com.xw.repo.BubbleSeekBar;

/**
 * 擦除的的线条监听起
 */
public final class ClearStrokeSizeListener implements BubbleSeekBar.OnProgressChangedListener {
	@Override
	public void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat) {
		PersonPartitionEditActivity activity = this.activity;

		activity.getBinding().drawView.setShowCenterLine(false);
	}

	@Override
	public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
        PersonPartitionEditActivity activity = this.activity;
        activity.getBinding().drawView.setShowCenterLine(true);
		this.activity.getBinding().drawView.setShowCenterCircle(true);
		// Progress 50 gives scale 1 and width 90, and progress 100 gives 1.5 and 135; below 50 the
		// extra shrink makes progress 0 give 0.5 - 0.5*1.6*0.5 = 0.1, width 9.
		float scale = 1.0F + (float)(progress - 50) / 100.0F;
		// 小于 1 时加速缩小
		if (scale < 1.0F) {
			scale = (float)((double)scale - (double)(1.0F - scale) * 1.6D * (double)scale);
		}
		this.activity.getBinding().drawView.setClearStrokeWidth((int)(scale * 90.0F));
	}

	@Override
	public void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
	}

	public final PersonPartitionEditActivity activity;

    public ClearStrokeSizeListener(PersonPartitionEditActivity activity) {
        this.activity = activity;
    }
}
