package app.mediaedit

import androidx.recyclerview.widget.RecyclerView
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * A lambda class for starting a drag operation on a ViewHolder.
 */
class StartDragLambda(private val activity: MediaEditActivity) : (RecyclerView.ViewHolder) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder) {
        // Starts a manual drag of this row through the activity's shared touch helper.
        activity.mItemTouchHelper.startDrag(viewHolder)
    }
}
