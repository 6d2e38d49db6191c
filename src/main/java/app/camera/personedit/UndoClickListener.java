/*
 * Removes the newest stroke from the drawing view's stroke list, replays the remaining strokes
 * onto the stroke, track and seed canvases, then invalidates the view. The history list is left
 * untouched, which lets the redo listener restore the removed stroke by comparing the two list
 * sizes. Clicks are debounced per stored view at 300 ms, and controls are refreshed after any
 * accepted click.
 */
package app.camera.personedit;

import android.graphics.Paint;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity;
import com.valnonix.ai.camera.ui.view.DrawZoomImageView;

import app.image.ViewUtils;

import java.util.ArrayList;

/**
 * 撤销
 */
public final class UndoClickListener implements android.view.View.OnClickListener {
	@Override
	public final void onClick(View clicked) {
        long click = System.currentTimeMillis();

        if (click - ViewUtils.getLastClickTime(view) <= (long) 300 && !(view instanceof Checkable)) {
            return;
        }

        ViewUtils.setLastClickTime(view, click);

        DrawZoomImageView drawView = activity.getBinding().drawView;
        if (drawView.state != 0) {
            DrawZoomImageView.log(new StringBuilder("\u64a4\u9500\u524d\u6709").append(drawView.strokeList.size())
                    .append("\u6761\u7ebf").toString());
            // redrawLayers is called before the size check, so it runs even when there is no
            // stroke to remove; the view is invalidated only when a stroke was removed.
            drawView.redrawLayers();
            ArrayList<DrawZoomImageView.Stroke> paths = drawView.strokeList;
            if (paths != null && paths.size() > 0) {
                // 去掉最后一条线，再重绘剩下的线
                paths.remove(paths.size() - 1);
                int index = 0;
                for (DrawZoomImageView.Stroke record : drawView.strokeList) {
                    // Widths are recomputed per stroke as strokeWidth / ratio, so 30 with ratio
                    // 1.5 gives 20, because the same Paint may be shared by several strokes.
                    record.paint.setStrokeWidth(record.strokeWidth / record.ratio);
                    drawView.strokeCanvas.drawPath(record.path, record.paint);
                    // index only numbers the strokes for the log line; undoing a, b, c down to a,
                    // b logs indexes 0 and 1.
                    int next = index + 1;
                    DrawZoomImageView.log("\u64a4\u9500 \u7d22\u5f15:" + index + ",\u7ebf\u5bbd:" + record.paint.getStrokeWidth());
                    Paint paint = record.paint;
                    // Replayed as the view draws: an erase stroke clears the track layers too, a
                    // drawn stroke adds the outline and the seed at its own width.
                    if (paint == drawView.clearPaint) {
                        drawView.trackCanvas.drawPath(record.path, paint);
                        drawView.trackSeedCanvas.drawPath(record.path, paint);
                    } else {
                        drawView.outlinePaint.setStrokeWidth(record.strokeWidth / record.ratio);
                        drawView.trackCanvas.drawPath(record.path, drawView.outlinePaint);
                        drawView.trackSeedPaint.setStrokeWidth(record.strokeWidth / record.ratio);
                        drawView.trackSeedCanvas.drawPath(record.path, drawView.trackSeedPaint);
                    }
                    index = next;
                }
                drawView.invalidate();
            }
        }
        activity.refreshControls();
	}

    public final View view;

	public final PersonPartitionEditActivity activity;

    public UndoClickListener(ImageView view, PersonPartitionEditActivity activity) {
        super();

        this.view = view;
        this.activity = activity;
    }
}
