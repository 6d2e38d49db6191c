/*
 * Builds the folder fragment for tab position it. The second argument is true only for position 0.
 * The fragment's selections go to a FolderItemClickListener bound to the activity.
 */
package app.mediaedit

import app.avatar.result.BackgroundMediaEditFragment
import com.luck.picture.lib.entity.LocalMediaFolder as EditTabItem
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

fun loadMediaFolderFragment(
    it: Int,
    activity: MediaEditActivity,
    localMediaFolder: EditTabItem
): BackgroundMediaEditFragment {
    return BackgroundMediaEditFragment.newInstance(
        localMediaFolder,
        it == 0
    ).apply {
        this.listener = FolderItemClickListener(activity)
    }
}
