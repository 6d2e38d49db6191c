/*
 * Restores the most recently undone stroke. When the drawing view's visible stroke list is shorter
 * than its history, the next history entry is appended, every stroke is replayed onto the stroke,
 * track and seed canvases, and the view is invalidated. After any accepted click the activity's
 * controls are refreshed, even if nothing changed.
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
 * 恢复
 */
public final class RedoClickListener implements android.view.View.OnClickListener {
	public RedoClickListener(ImageView view, PersonPartitionEditActivity activity) {
		super();
		this.view = view;
		this.activity = activity;
	}

	@Override
	public final void onClick(View clicked) {
		long click = System.currentTimeMillis();

		if (click - ViewUtils.getLastClickTime(view) <= (long) 300 && !(view instanceof Checkable)) {
			return;
		}

		ViewUtils.setLastClickTime(view, click);

		DrawZoomImageView drawView = activity.getBinding().drawView;
		// Nothing is restored while state is 0, though refreshControls below still runs.
		if (drawView.state != 0) {
			ArrayList<DrawZoomImageView.Stroke> historyPaths = drawView.strokeHistory;
			if (historyPaths != null && historyPaths.size() > 0 && drawView.strokeList.size() < drawView.strokeHistory.size()) {
				DrawZoomImageView.log(new StringBuilder("\u6062\u590d\u524d\u6709").append(drawView.strokeList.size())
						.append("\u6761\u7ebf").toString());
				drawView.redrawLayers();
				// 从历史中取回下一条线，再重绘全部
				ArrayList<DrawZoomImageView.Stroke> paths = drawView.strokeList;
				// The history entry at index strokeList.size() is taken, which relies on the list
				// being a prefix of the history; with 3 strokes shown and 5 in history, entry 3
				// comes back.
				paths.add(drawView.strokeHistory.get(paths.size()));
				for (DrawZoomImageView.Stroke record : drawView.strokeList) {
					// Each stroke's paint is reset to strokeWidth / ratio before drawing, because
					// one Paint such as clearPaint can serve several strokes.
					record.paint.setStrokeWidth(record.strokeWidth / record.ratio);
					drawView.strokeCanvas.drawPath(record.path, record.paint);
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
				}
				drawView.invalidate();
			}
		}

		activity.refreshControls();
	}

	public final View view;

	public final PersonPartitionEditActivity activity;
}
