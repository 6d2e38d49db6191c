/*
 * Turns touch events on a zoomable image into pan, pinch and fling actions on a ZoomController.
 * Every callback casts the listener to ZoomController, so that is the type it must be. The scale
 * detector's listener forwards each usable scale factor and focus point to zoomBy. onTouchEvent
 * follows one active pointer and shifts the controller's matrix once movement passes the touch
 * slop. It also decides whether the parent view may intercept the gesture, and on release starts a
 * fling bounded by the image's display rect. Pointer state and a VelocityTracker last from
 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
 */
package gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class ZoomTouchHandler {

    /**
     * The value −1 marks that no pointer is active. It is set on down, cleared on up and cancel,
     * and handed to the remaining pointer when the active one lifts.
     */
    public int activePointerId = -1;

    /**
     * Recomputed from activePointerId at the end of every event, so each event reads the index
     * computed after the previous one.
     */
    public int activePointerIndex = 0;

    /**
     * Minimum speed in pixels per second, scaled for the screen density. A release must reach it
     * on at least one axis before a fling starts.
     */
    public final float minFlingVelocity;

    /**
     * Reset on each down and set once movement passes touchSlop. From then on every move pans the
     * image for the rest of the gesture.
     */
    public boolean isDragging;

    /**
     * Updated only while dragging. Before the slop is passed, dx and dy therefore measure the
     * whole distance from the down position, not just the last step.
     */
    public float lastTouchX;

    public float lastTouchY;

    public BackgroundItem listener;

    public final ScaleGestureDetector scaleDetector;

    public final float touchSlop;

    /**
     * Null between gestures. It is obtained on down and recycled and cleared on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public ZoomTouchHandler(Context context, BackgroundItem listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false keeps the detector accumulating movement until a later event
                // yields a usable factor, so zoomBy never receives NaN or infinity.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                ((ZoomController) ZoomTouchHandler.this.listener).zoomBy(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting the start is what lets the detector go on to deliver onScale calls.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NoOp
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * If pointerIndex is invalid, for example −1 from findPointerIndex, getX(int) throws. The
     * coordinate of the first pointer is then used instead. getActiveY works the same way.
     */
    private static float getActiveX(MotionEvent event, int pointerIndex) {
        try {
            return event.getX(pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private static float getActiveY(MotionEvent event, int pointerIndex) {
        try {
            return event.getY(pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first finger of a gesture becomes the active pointer.
                activePointerId = event.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastTouchX = getActiveX(event, activePointerIndex);
                lastTouchY = getActiveY(event, activePointerIndex);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event, activePointerIndex);
                final float y = getActiveY(event, activePointerIndex);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                if (!isDragging) {
                    // The slop test uses straight-line distance. With dx 6 and dy 8 the distance
                    // is 10, so dragging starts if touchSlop is 10 or less.
                    isDragging = (Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop);
                }

                if (isDragging) {
                    ZoomController controller = (ZoomController) listener;
                    // Panning is skipped while a pinch is in progress, so two-finger movement only
                    // zooms.
                    if (!controller.touchHandler.scaleDetector.isInProgress()) {
                        controller.matrix.postTranslate(dx, dy);
                        controller.applyMatrix();
                        ViewParent parent = controller.imageView.getParent();
                        // If parent interception is allowed and not blocked, the parent may take
                        // the gesture back. With horizontalScrollEdge 2 any step releases it. With
                        // 0, a rightward step of at least 1 px releases it, and with 1, a leftward
                        // step of at least 1 px. Otherwise the parent is kept from intercepting.
                        if (controller.allowParentInterceptOnEdge
                                && !controller.touchHandler.scaleDetector.isInProgress()
                                && !controller.blockParentIntercept) {
                            int scrollEdge = controller.horizontalScrollEdge;
                            // Hand the gesture back to the parent depending on the horizontal scroll edge and drag direction
                            if ((scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0f || scrollEdge == 1 && dx <= -1.0f)
                                    && parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // The new position becomes the base for the next step only once dragging, so
                    // each later dx and dy is a per-event delta.
                    lastTouchX = x;
                    lastTouchY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        // The final position is taken and the up event added so the velocity
                        // includes the release.
                        lastTouchX = getActiveX(event, activePointerIndex);
                        lastTouchY = getActiveY(event, activePointerIndex);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // If the velocity reaches the minimum fling velocity, perform a fling
                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                            ZoomController controller = (ZoomController) listener;
                            ZoomController.FlingRunnable flingRunnable =
                                    controller.new FlingRunnable(controller.imageView.getContext());
                            controller.currentFlingRunnable = flingRunnable;
                            View imageView = controller.imageView;
                            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                            // Velocities are negated because scroll positions are measured as
                            // −rect.left and −rect.top. A rightward swipe, with positive vX, must
                            // lower the scroll position.
                            int velocityX = (int) -vX;
                            int velocityY = (int) -vY;
                            controller.cancelFling();
                            RectF rect = controller.getDisplayRect(controller.getDrawMatrix());
                            if (rect != null) {
                                int startX = Math.round(-rect.left);
                                int minX;
                                int maxX;
                                // Example: view width 1000, rect width 1500 and rect.left −200
                                // give startX 200 and a range of 0 to 500. If the image is no
                                // wider than the view, min and max both equal startX, which locks
                                // that axis.
                                if (viewWidth < rect.width()) {
                                    maxX = Math.round(rect.width() - viewWidth);
                                    minX = 0;
                                } else {
                                    maxX = startX;
                                    minX = maxX;
                                }
                                int startY = Math.round(-rect.top);
                                int minY;
                                int maxY;
                                if (viewHeight < rect.height()) {
                                    maxY = Math.round(rect.height() - viewHeight);
                                    minY = 0;
                                } else {
                                    maxY = startY;
                                    minY = maxY;
                                }
                                flingRunnable.currentX = startX;
                                flingRunnable.currentY = startY;
                                // The fling is skipped only when both start positions already
                                // equal their maxima, for example an image that fits the view on
                                // both axes.
                                if (startX != maxX || startY != maxY) {
                                    flingRunnable.scroller.fling(startX, startY, velocityX, velocityY,
                                            minX, maxX, minY, maxY, 0, 0);
                                }
                            }
                            controller.imageView.post(controller.currentFlingRunnable);
                        }
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer index is taken from the action bits, because ACTION_POINTER_UP can
                // be reported for any finger.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // If the active finger lifts, the other of the first two pointers takes over.
                    // Its position is loaded so the next move does not jump.
                    final int nextIndex = ((pointerIndex == 0) ? 1 : 0);
                    activePointerId = event.getPointerId(nextIndex);
                    lastTouchX = event.getX(nextIndex);
                    lastTouchY = event.getY(nextIndex);
                }
                break;
            }
        }

        // When no pointer is active, the index of pointer id 0 is looked up. This may be −1 if
        // that pointer is absent, which getActiveX and getActiveY absorb.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    }
}
