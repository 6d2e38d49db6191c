/*
 * Drives the brush size of the activity's drawing view from a seek bar and shows visual guides
 * while the bar is dragged. Touch drawing is switched off and the preview circle shown on start,
 * and both are restored on stop. Each progress change recomputes the stroke width.
 */
package app.inpaint;

import android.widget.SeekBar;

import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity;

public final class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PhotoInPaintActivity activity;

    public BrushSizeSeekBarListener(PhotoInPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.getBinding().drawView.setShowCenterLine(true);
        activity.getBinding().drawView.setShowCenterCircle(true);
        // Progress is centred on 50. For example, progress 50 gives pScale 1 and a width of 90,
        // and progress 100 gives pScale 1.5 and a width of 135.
        float tempP = progress - 50;
        float pScale = 1 + tempP / 100.0f;
        if (pScale < 1.0f) {
            // Shrink faster below the middle position
            pScale -= ((1.0f - pScale) * 1.6 * pScale);
        }
        activity.getBinding().drawView.setTyStrokeWidth((int) (pScale * 90.0f));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Drawing touches stay disabled for the whole drag, and only onStopTrackingTouch turns
        // them back on.
        activity.getBinding().drawView.totalTouchEnabled = false;
        activity.getBinding().drawView.setShowCircle(true);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.getBinding().drawView.setShowCenterLine(false);
        activity.getBinding().drawView.totalTouchEnabled = true;
        activity.getBinding().drawView.setShowCircle(false);
    }
}
