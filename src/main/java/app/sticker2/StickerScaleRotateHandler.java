package app.sticker2;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.dravitro.sticker.StickerView;

/**
 * Move scales and rotates the sticker with the finger; up notifies the listener.
 */
public final class StickerScaleRotateHandler implements StickerActionListener {
    @Override
    public final void onTouchDown(StickerView view, MotionEvent motionEvent) {
    }

    @Override
    public final void onTouchUp(StickerView view, MotionEvent motionEvent) {
        // Fires once, on release, while a listener is set.
        if (view.getOnStickerOperationListener() != null) {
            StickerView.StickerOperationListener listener = view.getOnStickerOperationListener();
            view.getCurrentSticker();
            listener.onStickerZoomEnded();
        }
    }

    @Override
    public final void onTouchMove(StickerView view, MotionEvent motionEvent) {
        // Does nothing when no sticker is selected.
        if (view.currentSticker != null) {
            PointF midPoint = view.midPoint;
            float oldX = midPoint.x;
            float oldY = midPoint.y;
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            // Distance from mid point to touch. Example: mid (0,0), touch (3,4) gives 5, and with
            // oldDistance 2.5 the scale is 2.
            float distance = (float)Math.sqrt(((double)(oldY - touchY)) * ((double)(oldY - touchY)) + ((double)(oldX - touchX)) * ((double)(oldX - touchX)));
            PointF pivot = view.midPoint;
            float angle = StickerView.getAngle(pivot.x, pivot.y, motionEvent.getX(), motionEvent.getY());
            // Scale and rotate from the matrix captured at gesture start around the mid point
            view.tempMatrix.set(view.matrixBeforeGesture);
            // oldDistance must be nonzero, or the factor becomes infinite or NaN.
            view.tempMatrix.postScale(distance / view.oldDistance, distance / view.oldDistance, pivot.x, pivot.y);
            // Rotates by the angle change since gesture start, not by the absolute angle.
            view.tempMatrix.postRotate(angle - view.oldRotation, pivot.x, pivot.y);
            view.currentSticker.matrix.set(view.tempMatrix);
        }
    }
}
